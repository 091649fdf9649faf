/*
 * Realm-persisted location report for a user: a uuid, the user id, a creation time and the
 * reported longitude, latitude and address. Public getters and setters delegate to the
 * realmGet$/realmSet$ accessor pair instead of touching fields, so a Realm proxy subclass that
 * overrides those accessors can read and write managed storage, while a plain unmanaged instance
 * just uses its own fields.
 */
package com.pelretec.manager.dhbean;

import io.realm.RealmLocationBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RealmLocationBean extends RealmObject implements RealmLocationBeanRealmProxyInterface {
  private String uuid;
  /**
   * Boxed Long so it can be null, unlike the primitive createTime, which reads 0 until set.
   */
  private Long user_id;//人员id
  private long createTime;//创建时间
  private double reportLongitude;//经度
  private double reportLatitude;//纬度
  private String reportAddress;// 地址名字

  /**
   * Only a Realm proxy instance gets its object context injected here; a plain new instance skips
   * this and stays unmanaged.
   */
  public RealmLocationBean() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Going through realmGet$uuid rather than the field is what lets a proxy override supply the
   * stored value; the other getters and setters follow the same pattern.
   */
  public String getUuid() {
    return realmGet$uuid();
  }

  public void setUuid(String uuid) {
    realmSet$uuid(uuid);
  }

  public Long getUser_id() {
    return realmGet$user_id();
  }

  public void setUser_id(Long user_id) {
    realmSet$user_id(user_id);
  }

  public long getCreateTime() {
    return realmGet$createTime();
  }

  public void setCreateTime(long createTime) {
    realmSet$createTime(createTime);
  }

  public double getReportLongitude() {
    return realmGet$reportLongitude();
  }

  public void setReportLongitude(double reportLongitude) {
    realmSet$reportLongitude(reportLongitude);
  }

  public double getReportLatitude() {
    return realmGet$reportLatitude();
  }

  public void setReportLatitude(double reportLatitude) {
    realmSet$reportLatitude(reportLatitude);
  }

  public String getReportAddress() {
    return realmGet$reportAddress();
  }

  public void setReportAddress(String reportAddress) {
    realmSet$reportAddress(reportAddress);
  }

  /**
   * These accessor implementations only read and write this object's own fields.
   */
  @Override
  public long realmGet$createTime() {
    return createTime;
  }

  @Override
  public String realmGet$reportAddress() {
    return reportAddress;
  }

  @Override
  public double realmGet$reportLatitude() {
    return reportLatitude;
  }

  @Override
  public double realmGet$reportLongitude() {
    return reportLongitude;
  }

  @Override
  public Long realmGet$user_id() {
    return user_id;
  }

  @Override
  public String realmGet$uuid() {
    return uuid;
  }

  @Override
  public void realmSet$createTime(long createTime) {
    this.createTime = createTime;
  }

  @Override
  public void realmSet$reportAddress(String reportAddress) {
    this.reportAddress = reportAddress;
  }

  @Override
  public void realmSet$reportLatitude(double reportLatitude) {
    this.reportLatitude = reportLatitude;
  }

  @Override
  public void realmSet$reportLongitude(double reportLongitude) {
    this.reportLongitude = reportLongitude;
  }

  @Override
  public void realmSet$user_id(Long user_id) {
    this.user_id = user_id;
  }

  @Override
  public void realmSet$uuid(String uuid) {
    this.uuid = uuid;
  }
}
