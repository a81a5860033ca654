/*
 * Holds a user's profile as plain strings plus an integer discount. updateUser replaces every
 * field at once and parses the discount text through setUserDiscount.
 */
package in.co.jalreto;

public class User {
    String userID, userName, userEmail, userLicense, userMobile, userAddress,
            userLandLine, userRelativeName, userRelativeAddress, userRelativePhone;
    int userDiscount=0;

    /**
     * userID stays null until updateUser assigns it.
     */
    public User(){
        userID=null;
    }

    public void updateUser(String ID, String Name, String Email, String Mobile, String Address, String License, String LandLine
            , String RelativeName, String RelativeAddress, String RelativePhone, String Discount){
        userID=ID;
        userEmail=Email;
        userMobile=Mobile;
        userName=Name;
        userAddress=Address;
        userLicense=License;
        userLandLine=LandLine;
        userRelativeName=RelativeName;
        userRelativeAddress=RelativeAddress;
        userRelativePhone=RelativePhone;
        // Reset first, so a discount that fails to parse leaves 0 instead of the previous value.
        userDiscount=0;
        setUserDiscount(Discount);
    }

    /**
     * Text that is null or not an integer leaves userDiscount unchanged, and negatives clamp to 0:
     * "-5" gives 0, "15" gives 15.
     */
    public void setUserDiscount(String disc){
        try {
            userDiscount = Integer.parseInt(disc);
            if (userDiscount<0)
                userDiscount=0;
        } catch (Exception e) {
        }
    }
}
