/*
 * Holds one vehicle listing as the strings it was built from, with two conversions: backslashes
 * are stripped from the image text, and the previous-booking status is parsed to an int. A Bitmap
 * can be attached later through setBitMap.
 */
package in.co.jalreto;

import android.graphics.Bitmap;

public class Vehicle {
    String day0, deposit_ammount, image, vehicle_category_name, vehicle_description, vehicle_name,
            vehiclealloteid, vehiclecategoryid, vehicleid, EndDate, PackageDay, StartDate,
            NextAvailable;
    /**
     * The constructor overwrites this "0" default with its argument, even when that argument is
     * null.
     */
    String vehicleQuantity = "0";
    int prevBookStatus = 0;
    Bitmap bitmap;

    public Vehicle(String Vehicleid, String Vehiclecategoryid, String Vehiclealloteid, String Vehicle_name,
            String Vehicle_description, String Day0, String Deposit_ammount, String Image,
            String Vehicle_category_name, String End_Date, String Package_Day, String Start_Date,
            String Vehicle_Quantity, String PreviousBook_Status, String Next_Available) {
        day0 = Day0;
        deposit_ammount = Deposit_ammount;
        // Removes every backslash, so "img\/car.png" becomes "img/car.png". Image must not be
        // null.
        image = Image.replace("\\", "");
        vehicle_category_name = Vehicle_category_name;
        vehicle_description = Vehicle_description;
        vehicle_name = Vehicle_name;
        vehiclealloteid = Vehiclealloteid;
        vehiclecategoryid = Vehiclecategoryid;
        vehicleid = Vehicleid;
        EndDate = End_Date;
        PackageDay = Package_Day;
        StartDate = Start_Date;
        vehicleQuantity = Vehicle_Quantity;
        NextAvailable = Next_Available;

        // Text that is not an integer, null included, gives 0.
        try {
            prevBookStatus = Integer.parseInt(PreviousBook_Status);
        } catch (Exception e) {
            prevBookStatus = 0;
        }
    }

    public void setBitMap(Bitmap bm) {
        bitmap = bm;
    }
}
