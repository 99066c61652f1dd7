/*
 * Holds one ad region: the source video's size and position, the ad picture or video's size and
 * position, a display layer and the ad IDs. Nothing here keeps adCount equal to IDs.length.
 */
package com.galnefen.media;

public class ADData {
	

	public short originWidth;           /**< 原始视频宽度 */
	public short originHeight;          /**< 原始视频高度 */
	public short originLeft;          /**< 原始视频x坐标，有些广告要求显示在视频上 */
	public short originTop;          /**< 原始视频Y坐标，有些广告要求显示在视频上 */
	public short Width;           /**< 图片或视频宽度 */
	public short Height;          /**< 图片或视频高度 */
	public short Left;          /**< X坐标，有些广告要求显示在视频上 */
	public short Top;          /**< Y坐标，有些广告要求显示在视频上 */
	public int   Layer;           /**< 显示图层，值越大越显示最上层 */
	public int   adCount; /**< 广告个数 */
	public int[] IDs; /**< 广告ID */
	
}
