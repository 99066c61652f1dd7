/*
 * Groups the ad regions; nothing here keeps regionCount equal to ads.length.
 */
package com.galnefen.media;

public class ADDatas {
	
	public short regionCount;          /**< 广告区域的个数*/
	public ADData  []ads; /**< 广告块*/
	
}
