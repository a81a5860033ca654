package in.co.jalreto;

/**
 * One row of the order history, built from strings. Money fields start at 0.0 so a value that
 * fails to parse still reads as zero.
 */
public class OrderHistory {
    String orderID;
    String startDate;
    String endDate;
    String startLoc;
    String endLoc;
    String bikeName;
    String s_Package;
    Double amount = 0.0;
    Double deposit = 0.0;
    Double securityDeposit = 0.0;
    String bikeStatus;
    public OrderHistory(String orderID,String startDate,String endDate,String s_Package,String amount,String securityDeposit,String bikeStatus,String bikeName,String deposit,String startLoc,String endLoc) {
        this.orderID = orderID;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startLoc = startLoc;
        this.endLoc = endLoc;
        this.bikeName = bikeName;
        this.bikeStatus = bikeStatus;
        this.s_Package = s_Package;
        // Each value is parsed on its own, so one that fails (or is null) stays 0.0 and leaves the
        // others. For example, amount "250" and deposit "x" give amount 250.0 and deposit 0.0.
        try{
            this.amount = Double.valueOf(amount);
        }catch (Exception e){
        }
        try{
            this.deposit = Double.valueOf(deposit);
        }catch (Exception e){
        }
        try{
            this.securityDeposit = Double.valueOf(securityDeposit);
        }catch (Exception e){

        }
    }
}
