/*
 * Plain record tying one center's id and name to its city's id and name.
 */
package in.co.jalreto;

public class CityCenter {
    String cid;
    String ceId;
    String city;
    String center;

    public CityCenter(String cid, String city, String ceId, String center) {
        this.cid = cid;
        this.ceId = ceId;
        this.city = city;
        this.center = center;
    }
}
