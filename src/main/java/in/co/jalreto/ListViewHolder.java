/*
 * Caches one list row's views, found once at inflation, plus position, the row index last bound,
 * which the image download checks.
 */
package in.co.jalreto;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ListViewHolder {
    TextView tvBikeName;
    ImageView ivBike;
    TextView tvBikePrice;
    Button buttonBook;
    TextView tvDiscription;
    TextView tvDatePackage;
    TextView tvBikeAvailable;
    TextView tvDiscount;
    TextView tvPrevBooking;
    int position;
}
