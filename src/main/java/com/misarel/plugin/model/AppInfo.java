package com.misarel.plugin.model;

public class AppInfo  {
	/**包名*/
	public String pkgname;
	/**签名*/
	public String signature;
	/**本地黑白名单状态*//**0l安全 1是危险 3 未知**/
	public int status;
	/**更新的日期*/
	public long updateDate;
	/**版本号*/
	public int version;
	/**应用名称*/
	public String appname;
	/**业务类型 默认为1**/
	public int businessType = 1;
	/**最后一次更新时间*/
	private long lastupdateTime;
	
	/**
	 * Possible values of status. The number 2 is not used.
	 */
	public  static final int Status_UnKnown = 3;
	public  static final int Status_Black = 1;
	public  static final int Status_White = 0;
	
	/**
	 * @return the lastupdateTime
	 */
	public long getLastupdateTime() {
		return lastupdateTime;
	}
	/**
	 * @param lastupdateTime the lastupdateTime to set
	 */
	public void setLastupdateTime(long lastupdateTime) {
		this.lastupdateTime = lastupdateTime;
	}
	@Override
	public String toString() {
		// The label reads "PackageInfo" even though the class is AppInfo. lastupdateTime is left
		// out of the output.
		return "PackageInfo [pkgname=" + pkgname + ", signature=" + signature
				+ ", status=" + status + ", updateDate=" + updateDate
				+ ", version=" + version + ", appname=" + appname
				+ ", businessType=" + businessType + "]";
	}
}
