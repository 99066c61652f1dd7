/*
 * Holds one snapshot of audio pipeline statistics for three stages in turn: the cleaning (entry)
 * layer, the decode layer and the render layer, followed by the renderer's output format. It is a
 * plain holder with public fields and no behavior; JniFun.getAudioPacketInfo takes an instance of
 * it. Its entry fields match those of VideoPacketInfo, so code reading both can treat that stage
 * the same way.
 */
package com.galnefen.media;

public class AudioPacketInfo {
	
	public int playmode;  //0:实时 1:点播
	
	public  int  m_entry_input_pkg_cnt;       	                  /*!<清洗层，输入包的个数*/
	public  int  m_entry_output_pkt_cnt;     	                  /*!<清洗层，输出包的个数*/
	
	public  int  m_entry_cache_pkg_cnt;       	                  /*!<清洗层，缓存包的个数*/
	public  int  m_entry_loop_interval;     	                  /*!<清洗层的loop时间间隔*/
	public  int  m_entry_cache_data_ms;     	                  /*!<清洗层中的包数据对应的ms数*/
	/**
	 * The three pts fields are long while the counters are int, so arithmetic on them, such as
	 * cache end minus begin, should stay in long to avoid truncation.
	 */
	public  long m_entry_origin_first_pts;   	                  /*!<清洗层第一包pts*/
	public  long m_entry_cache_begin_pts;    	                  /*!<清洗层缓存的开始pts*/
	public  long m_entry_cache_end_pts;      	                  /*!<清洗层中缓存结束pts*/
	public  int  m_entry_pts_reset_cnt;         	              /*!<清洗层中,pts重置的次数*/
	public  int  m_entry_pts_reset_remove_cnt;                    /*!<清洗层中因pts异常移除包的个数*/
	public  int  m_entry_cache_max_ms;                            /*!<当需要瘦身时，允许缓存的最大ms数，与播放速度有关系*/
	
	public  int  m_decode_data_type;                              /*!<数据类型，0:PCM(ape...) or 1:ES(aac...)*/
	public  int  m_decode_input_pkg_cnt;                          /*!<解码层包输入的个数*/
	public  int  m_decode_output_pkg_cnt;                         /*!<解码层包输出的个数*/
	
	public  int  m_render_input_pkg_cnt;      	                  /*!<渲染层包输入的个数*/
	public  int  m_render_play_pkg_cnt;      	                  /*!<渲染层包播放的个数*/
	
	/**
	 * Render-layer buffer levels are counted in bytes here, where VideoPacketInfo counts frames.
	 */
	public  int  m_render_cache_byte;       	                  /*!<渲染层中缓存的字节*/
	public  long m_render_stream_timestamp;  	                  /*!<渲染层中的当前时间戳*/
	public  long m_render_system_timestamp;  	                  /*!<渲染层中的系统当前时间戳*/
	public  long m_render_realpos_timestamp;                      /*!<渲染层中实际播放时间戳*/
	public  int  m_render_cache_max_size;    	                  /*!<渲染层中允许缓存的最大字节数*/
	/**
	 * This and the next two fields are in milliseconds, unlike the byte counts just above.
	 */
	public  int  m_render_total_delay;                            /*!<渲染层总播放过的音频延时ms*/
	public  int  m_render_total_remove_ms;   	                  /*!<渲染层总添加或移除的包ms*/
	public  int  m_render_max_delay;         	                  /*!<渲染层最大延时ms*/
	public  int  m_render_pts_reset_cnt;                          /*!<渲染层中PTS调整次数*/
	
	/**
	 * These format fields cover the same quantities that AudioInfo holds as SampleRate, Channels
	 * and Precision, but for the render side.
	 */
	public  int  m_render_samplerate;         	                  /*!<渲染层采样率*/
	public  int  m_render_channels;          	                  /*!<渲染层声道数*/
	public  int  m_render_sampleperbits;      	                  /*!<渲染层精度*/
	public  int  m_render_time_scale;        	                  /*!<渲染层时基*/
	public  int  m_render_buffer_size;        	                  /*!<渲染层缓存一个包的最大字节数*/

	
	
}
