/*
 * Describes a video stream's codec name, width, height, bit rate and frame rate as plain public
 * fields, with no behavior.
 */
package com.galnefen.media;

public class VideoInfo {
	
	public  String Codec;                          /*!<视频编码名称*/
	public  int    Width;                                  /*!< 视频宽度*/
	public  int    Height;                                 /*!< 视频高度*/
	public  int    BitRate;                                /*!< 视频码率*/
	public  int    Framerate;                              /*!< 视频帧率*/
	


}
