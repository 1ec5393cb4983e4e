/*
 * Holds a static catalogue of purchasable coin bundles and gift packs keyed by product code, plus
 * a billing entry point that looks a code up and logs its details. onCreate fills the catalogue
 * through initProducts, so it has to run before GalrovelPayBilling, which would otherwise read a
 * null map. A helper builds an order id from a product code and the current time, and ExitGame
 * closes the Unity activity.
 */
package com.galrovel.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import com.galrovel.snakebrick.UnityPlayerActivity;

public class GalrovelPay {
	private static String TAG = "= GalrovelPay = "; 
	private static String _appId = "YOUR_APP_ID";
	private static String PayId;
	private static String _appkey = "YOUR_APP_KEY";
	/**
	 * Replaced by a new map on each initProducts call; every key equals the code stored in its
	 * ProductInfo.
	 */
	public static HashMap<String, ProductInfo> billingcode;
	 // 初始化支付初始数据
    public static  void initProducts() {
        //初始化billingcode程序
    	billingcode = new HashMap<String,ProductInfo>();
    	{
			// Each block builds one entry; priceStr holds the price as text and is only
			// concatenated into the log here, never parsed.
			ProductInfo info = new ProductInfo();
    		info.code = "snakebs_coin_1";
    		info.title = "350金币";
    		info.dec = "350金币";
    		info.priceStr = "6";
    		billingcode.put("snakebs_coin_1", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_coin_2";
    		info.title = "800金币";
    		info.dec = "800金币";
    		info.priceStr = "12";
    		billingcode.put("snakebs_coin_2", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_coin_4";
    		info.title = "4000金币";
    		info.dec = "4000金币";
    		info.priceStr = "6";
    		billingcode.put("snakebs_coin_4", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_coin_5";
    		info.title = "10000金币";
    		info.dec = "10000金币";
    		info.priceStr = "30";
    		billingcode.put("snakebs_coin_5", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_pack_1";
    		info.title = "新秀礼包";
    		info.dec = "新秀礼包";
    		info.priceStr = "10";
    		billingcode.put("snakebs_pack_1", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_pack_2";
    		info.title = "典藏礼包";
    		info.dec = "典藏礼包";
    		info.priceStr = "15";
    		billingcode.put("snakebs_pack_2", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_pack_3";
    		info.title = "畅玩礼包";
    		info.dec = "畅玩礼包";
    		info.priceStr = "30";
    		billingcode.put("snakebs_pack_3", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_pack_4";
    		info.title = "新手礼包";
    		info.dec = "新手礼包";
    		info.priceStr = "6";
    		billingcode.put("snakebs_pack_4", info);
    	}
    	{
    		ProductInfo info = new ProductInfo();
    		info.code = "snakebs_pack_5";
    		info.title = "基金献礼";
    		info.dec = "基金献礼";
    		info.priceStr = "18";
    		billingcode.put("snakebs_pack_5", info);
    	}
       
    }

    
	public static void onCreate() {
		initProducts();
	}



	public static void ExitGame() {
		UnityPlayerActivity.activity.finish();
	}

	public static void GalrovelPayBilling(String strProduct) {
		// strProduct must be one of the codes put in initProducts; an unknown code gives a null
		// info, and the log line below then throws NullPointerException.
		ProductInfo info = billingcode.get(strProduct);
    	
    	Logger.LogError( "galrovelPay "  + "=======" + " "  + info.title  + "====" + info.priceStr + "======" + info.code  + "===" + strProduct );
			
	}

	private static String GetCpOrderId(String strProduct) {

		// The order id is the product code with the 14-digit timestamp appended, e.g.
		// "snakebs_pack_1" followed by the yyyyMMddHHmmss digits.
		return strProduct + GetDateTime();
	}

	 /// <summary>
    /// 获取当前时间
    /// 结果为年月日时分秒 14位
    /// </summary>
    /// <returns></returns>
    private static String GetDateTime()
    {
    	// The pattern has no separator between day and hour, so stripping every '-' and ':' leaves
    	// 4+2+2+2+2+2 = 14 digits; HH gives a 24-hour clock in the default time zone.
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");//设置日期格式
    	String date = df.format(new Date()).replace("-", "").replace(":", "");
    	Logger.LogError("获取当前时间：" + date);
    	return date;


    }
    

}
