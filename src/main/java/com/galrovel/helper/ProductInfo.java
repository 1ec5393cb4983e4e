/*
 * Mutable holder of one product's code, title, dec and priceStr strings.
 */
package com.galrovel.helper;

public class ProductInfo {
	public String code;
	public String title;
	public String dec;
	public String priceStr;
}
