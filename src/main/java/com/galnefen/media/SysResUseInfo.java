package com.galnefen.media;

/**
 * Snapshot of process and system resource use, passed to JniFun.getSysResUseInfo. All memory
 * fields are in KB.
 */
public class SysResUseInfo {
	
	public  int   pid;          /*!<进程id*/
	public  int   puser;        /*!<当前进程用户态cpu使用率*/ 
	public  int   psys;         /*!<当前进程系统态cpu使用率*/
	public  int   pmemused;     /*!<当前进程占用的内存大小,单位:KB*/
	public  int   pthreads;     /*!<当前进程线程数量*/
	public  int   cpus;         /*!<cpu核心数*/
	public  int   syscpu;       /*!< cpu总使用率*/
	public  int   usercpu;      /*!< 用户态cpu总使用率*/
	public  int   memtotal;     /*!<系统内存总大小,单位:KB*/
	public  int   memfree;      /*!<系统内存空闲大小,单位:KB*/
	public  int   memused;      /*!<系统内存使用大小,单位:KB*/

}
