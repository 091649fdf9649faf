/*
 * Declares realmGet$ and realmSet$ accessors for the six persisted fields of a Realm model that
 * describes a stored photo and its identifiers.
 */
package io.realm;

public interface RealmPhotoBeanRealmProxyInterface {
    public String realmGet$keyId();
    public void realmSet$keyId(String value);
    public long realmGet$visitSignId();
    public void realmSet$visitSignId(long value);
    public String realmGet$bucketName();
    public void realmSet$bucketName(String value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    /**
     * These two boxed Long fields accept null in Realm, while visitSignId, a primitive long, does
     * not.
     */
    public Long realmGet$photoTypeId();
    public void realmSet$photoTypeId(Long value);
    public Long realmGet$gysId();
    public void realmSet$gysId(Long value);
}
