/*
 * Describes an audio stream's codec name, sample rate, channel count, precision and bit rate as
 * plain public fields.
 */
package com.galnefen.media;

public class AudioInfo {
	
	public  String  Codec;
	public  int     SampleRate;                                 /*!<采样率*/
	public  int     Channels;                               /*!<声道数*/
	public  int     Precision;                              /*!<精度*/
	public  int     BitRate;                                /*!<比特率*/

}
