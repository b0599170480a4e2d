/*
 * Two banner kinds; getType maps each to the lowercase path segment that BannerLoader puts into
 * its request URL.
 */
package agency.mobster.enums;

public enum BannerType {
    INLINE, FLEX;

    public String getType() {
        String result;
        switch (this) {
            case FLEX:
                result = "flex";
                break;
            case INLINE:
            default:
                result = "inline";
                break;
        }
        return result;
    }
}
