package com.daldavex.paipai.models;

/**
 * Latest app version. force true means the update is mandatory.
 */
public class VersionBean {
	public String version;//最新版本号
	public String url;//最新版下载地址
	public String desc;//下载描述
	public boolean force;//是否强制更新 true-强制更新 false-非强制更新
}
