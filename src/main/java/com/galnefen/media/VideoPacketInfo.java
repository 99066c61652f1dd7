/*
 * Holds one snapshot of video pipeline statistics for the cleaning (entry), decode and render
 * layers, followed by the rendered format and timing. It is a plain holder with public fields;
 * JniFun.getVideoPacketInfo takes an instance of it. The entry fields match AudioPacketInfo one
 * for one, while the decode and render sections add a queue limit and count frames where the audio
 * version counts packets and bytes.
 */
package com.galnefen.media;

public class VideoPacketInfo {
	
	public int playmode;  //0:实时 1:点播
	
	public  int  m_entry_input_pkg_cnt;       	                  /*!<  清洗层，输入包的个数*/
	public  int  m_entry_output_pkt_cnt;                          /*!<  清洗层，输出包的个数*/
	
	public  int  m_entry_cache_pkg_cnt;                           /*!<  清洗层，缓存包的个数*/
	public  int  m_entry_loop_interval;                           /*!<  清洗层的loop时间间隔*/
	public  int  m_entry_cache_data_ms;                           /*!<  清洗层中的包数据对应的ms数*/
	/**
	 * The pts fields are long while the counters are int, so any difference between begin and end
	 * pts should be computed in long.
	 */
	public  long m_entry_origin_first_pts;                        /*!<  清洗层第一包的原始pts*/
	public  long m_entry_cache_begin_pts;                         /*!<  清洗层缓存的开始pts*/
	public  long m_entry_cache_end_pts;                           /*!<  清洗层中缓存的结束pts*/
	public  int  m_entry_pts_reset_cnt;                           /*!<  清洗层中,pts重置的次数*/
	public  int  m_entry_pts_reset_remove_cnt;                    /*!<  清洗层中因pts异常移除包的个数*/
	
	public  int  m_entry_cache_max_ms;                            /*!<  当需要瘦身时，允许缓存的最大ms数，与播放速度有关系*/
	
	public  int  m_decode_data_type;                              /*!<  数据类型*/
	public  int  m_decode_input_pkg_cnt;                          /*!<  解码层包输入的个数*/
	public  int  m_decode_output_pkg_cnt;                         /*!<  解码层包输出的个数*/
	/**
	 * Unlike the two counters above, this is a limit, so it can be compared with them but is not a
	 * running count.
	 */
	public  int  m_decode_queue_size;                             /*!<  解码层缓存包的最大个数*/
	
	public  int  m_render_input_pkg_cnt;      	                  /*!<  渲染层输入包的个数*/
	/**
	 * From here on, the render layer counts frames; m_render_input_pkg_cnt alone still counts
	 * packets.
	 */
	public  int  m_render_play_frame_cnt;    	                  /*!<  渲染层播放帧数*/
	public  int  m_render_cache_frame_cnt;   	                  /*!<  渲染层缓存的帧数*/
	public  int  m_render_cache_max_frame;   	                  /*!<  渲染层允许缓存最大帧数*/
	public  int  m_render_total_discard_frame;                    /*!<  渲染层丢弃的视频帧数*/
	
	public  int  m_render_fps;                                    /*!<  视频帧率*/
	public  int  m_render_width;                                  /*!<  视频宽度*/
	public  int  m_render_height;                                 /*!<  视频高度*/
	public  int  m_render_time_scale;                             /*!<  视频时基*/
	public  int  m_render_max_delay;         	                  /*!<  渲染层最大延时ms*/
	public  int  m_render_remove_frame_cnt;                       /*!<  从队列中移除的帧数*/
	/**
	 * These two millisecond positions sit side by side so that the gap between the audio reference
	 * time and the video time can be read directly from one snapshot.
	 */
	public  int  m_render_audio_curr_ms;      	                  /*!<  当前播放视频参考的音频时刻ms*/
	public  int  m_render_video_curr_ms;      	                  /*!<  当前播放视频时刻ms*/
	public  int  m_render_pts_reset_cnt;                          /*!<  渲染层中PTS调整次数*/

}
