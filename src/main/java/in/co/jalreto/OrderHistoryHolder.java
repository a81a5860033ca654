/*
 * Caches the views of one order-history row so that a recycled row skips repeated findViewById
 * lookups.
 */
package in.co.jalreto;

import android.widget.Button;
import android.widget.TextView;

public class OrderHistoryHolder {
    TextView tv_OrderID,tv_StartDate,tv_EndDate,tv_VehicleName,tv_Rent,tv_SecurityDeposit,tv_StartLocation,tv_EndLocation;
    Button btnDetails,btnPayNow,btnExtend;
}
