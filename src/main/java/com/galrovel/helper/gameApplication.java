/*
 * Application subclass that runs before any activity: it installs MultiDex, exposes itself through
 * a static field, starts MimoSdk with fixed credentials and loads game and channel ids from an
 * assets config file. getChannelID parses GalrovelConfig.xml, writes the static gameID and
 * channelID fields that other code reads, then reports success through PullCallBack.
 */
package com.galrovel.helper;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class gameApplication extends Application {
    /**
     * Set in onCreate; stays null until the process has created the Application.
     */
    public static Application application = null;

    /**
     * 改为小米渠道的id
     * 标准id
     */
    private static String APP_ID = "YOUR_APP_ID";
    private static String APP_KEY = "YOUR_APP_KEY";
    private static String APP_TOKEN = "fake_app_token";


    public static String gameID = "galrovel104008";//此值在XML文件中取代
    /**
     * Default channel, kept when the config file is absent.
     */
    public static String channelID = "zy006";

    @Override
    public void onCreate(){
        super.onCreate();
        Log.e("Android", "gameApplication:--------------onCreate():\n");
        application = this;
        //启动小米SDK
        MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN);
        Log.e("准备初始化了", "准备初始化");
        try {
            Logger.LogError("----------------LoadLibrary:libmegjb");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runtime exceptions from parsing, such as a missing "infos" map or USE_MM_CHANNEL key,
        // are caught here, so application start continues with the default ids.
        try {
            //获取GAMEID和渠道码
            Log.e("开始读取gameID id", "");
            // The fields are filled synchronously by getChannelID itself, which then calls Finsh(1).
            getChannelID(this, new PullCallBack() {
                @Override
                public void Finsh(int success) {
                    if(success == 1)
                    {
                        Log.e("Android", "gameApplication:--------------success:" + success + "  GameID:" + gameID + "\n");
                        Log.e("Android", "gameApplication:--------------success:" + success + "  ChannelID:" + channelID + "\n");
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An abstract class with one method, used as a callback; getChannelID calls Finsh(1) only on
     * the path where the file was found and parsed.
     */
    public static abstract class PullCallBack
    {
        public abstract void Finsh(int success);
    }

    /**
     * The value returned is channelID. If GalrovelConfig.xml is missing from assets, "unknow" is
     * returned and gameID and channelID keep their defaults.
     */
    public static String getChannelID(Context context, final PullCallBack pullcallback)
    {
        /**开始读取配置文件*/
        Log.e("开始读取ZplayConfig", "is");
        InputStream is = null;
        try
        {
            is = context.getAssets().open("GalrovelConfig.xml");
            Log.e("开始读取ZplayConfig", "is");
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        /** 1.若未产生ZplayConfig.xml文件，返回unknow;2.使用getAssets()获取assets的目录并打开ZplayConfig.xml使用流的形式获取 */
        if (is == null) {
            return "unknow";
        } else {

            // 3.解析配置文件
            Map<String, Object> config = XMLParser.paraserXML(is);

            /**判断是否使用MMChannel */
            if (((Map<String, String>) config.get("infos")).get("USE_MM_CHANNEL").equals("0")) {
                // Reached when USE_MM_CHANNEL is the text "0": both ids come from the file; for
                // any other value the else branch leaves gameID at its default and takes the
                // channel from XMLParser.getMMChannel.
                gameID = ((Map<String, String>) config.get("infos")).get("GameID");
                channelID = ((Map<String, String>) config.get("infos")).get("ChannelID");
                Log.e("开始读取ZplayConfig", "1111111111channelID");
            } else {
                channelID = XMLParser.getMMChannel(context);
                Log.e("开始读取ZplayConfig", "222222222222222channelID");
            }
            pullcallback.Finsh(1);
            Log.e("GameID", "gameApplication:---------------------------GameID:" + gameID);
            Log.e("ChannelID", "gameApplication:---------------------------channelID:" + channelID);

            return channelID;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load once onCreate uses them.
        MultiDex.install(this);
    }

}
