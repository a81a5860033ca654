/*
 * Mutable booking record that MainActivity fills while a ride is chosen; saveOrder reads its
 * vehicle, city and location ids to send a new-order request.
 */
package in.co.jalreto;

public class Order
{
    /**
     * Start and end dates use "-1" as their not-set value, while the order id starts as null.
     */
    String s_OrderID=null, s_UserID, s_VehicleID, s_StartDate = "-1" , s_EndDate = "-1", s_Amount,s_Deposit;
    /**
     * Stays null until a vehicle is chosen; saveOrder's new-order flow dereferences it.
     */
    Vehicle vehicle = null;
    /**
     * The city and location ids go into the new-order request; the plain name fields sit alongside
     * them.
     */
    String CityID;
    String City;
    String PickUpLocationID;
    String DropOffLocationID;
    String PickUpLocation;
    String DropOffLocation;
    public String getS_Amount() {
        return s_Amount;
    }

    public void setS_Amount(String s_Amount) {
        this.s_Amount = s_Amount;
    }

    public String getS_EndDate() {
        return s_EndDate;
    }

    public void setS_EndDate(String s_EndDate) {
        this.s_EndDate = s_EndDate;
    }

    public String getS_OrderID() {
        return s_OrderID;
    }

    public void setS_OrderID(String s_OrderID) {
        this.s_OrderID = s_OrderID;
    }

    public String getS_StartDate() {
        return s_StartDate;
    }

    public void setS_StartDate(String s_StartDate) {
        this.s_StartDate = s_StartDate;
    }

    public String getS_UserID() {
        return s_UserID;
    }

    public void setS_UserID(String s_UserID) {
        this.s_UserID = s_UserID;
    }

    public String getS_VehicleID() {
        return s_VehicleID;
    }

    public void setS_VehicleID(String s_VehicleID) {
        this.s_VehicleID = s_VehicleID;
    }
}
