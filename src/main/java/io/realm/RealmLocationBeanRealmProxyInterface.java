/*
 * Declares realmGet$ and realmSet$ accessors for the six persisted fields of a Realm model that
 * holds a reported position, address, creation time and user.
 */
package io.realm;

public interface RealmLocationBeanRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public double realmGet$reportLatitude();
    public void realmSet$reportLatitude(double value);
    public double realmGet$reportLongitude();
    public void realmSet$reportLongitude(double value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public String realmGet$reportAddress();
    public void realmSet$reportAddress(String value);
    /**
     * The boxed Long, unlike the primitive fields, lets Realm store null here.
     */
    public Long realmGet$user_id();
    public void realmSet$user_id(Long value);
}
