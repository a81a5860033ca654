/*
 * Feeds the activity's vehicle list to a ListView, with the count and items read live from
 * arrayListVehicle. Each row keeps a ListViewHolder in its view tag, so views are found only when
 * a row is first inflated. Binding fills the texts, the stock and discount notices and the Book
 * button. It then shows a bitmap already cached on the Vehicle or starts an ImageDownloaderTask
 * that caches one. Book clicks go to the CustomButtonListener with the row position and 0.
 */
package in.co.jalreto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ListAdapter extends BaseAdapter {
    private final android.content.Context context;
    private CustomButtonListener customButtonListener;
    MainActivity mainActivity;

    public ListAdapter(MainActivity activity) {

        // Only the application context is kept, and it is used just for the layout inflater.
        context = activity.getApplicationContext();
        mainActivity = activity;
    }

    public void setCustomButtonListener(CustomButtonListener listener) {
        this.customButtonListener = listener;
    }

    @Override
    public int getCount() {

        return mainActivity.arrayListVehicle.size();
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public Vehicle getItem(int position) {
        return mainActivity.arrayListVehicle.get(position);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ListViewHolder holder;
        // A null view means nothing is being recycled, so a row is inflated and its holder is
        // stored as the tag. Otherwise the recycled row's holder is reused.
        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.activity_custom_list, parent, false);

            holder = new ListViewHolder();

            holder.tvBikeName = (TextView) v.findViewById(R.id.tvBikeName);
            holder.ivBike = (ImageView) v.findViewById(R.id.ivBike);
            holder.tvBikePrice = (TextView) v.findViewById(R.id.tvBikePrice);
            holder.buttonBook = (Button) v.findViewById(R.id.buttonBook);
            holder.tvDiscription = (TextView) v.findViewById(R.id.tvDiscription);
            holder.tvDatePackage = (TextView) v.findViewById(R.id.tvDatePackage);
            holder.tvBikeAvailable = (TextView) v.findViewById(R.id.tvBikeAvailable);
            holder.tvDiscount = (TextView) v.findViewById(R.id.tvBikeOffer);
            holder.tvPrevBooking = (TextView) v.findViewById(R.id.tvPrevBooking);

            v.setTag(holder);
        } else {
            holder = (ListViewHolder) v.getTag();
        }
        // Updated on every bind. A finished download compares it with its own position and skips
        // rows that have since been rebound to another vehicle.
        holder.position = position;
        holder.tvBikeName.setText(mainActivity.arrayListVehicle.get(position).vehicle_name);
        // For example, day0 "500" and deposit "1000" give "500 - Deposit :1000".
        holder.tvBikePrice.setText(mainActivity.arrayListVehicle.get(position).day0 + " - Deposit :" + mainActivity.arrayListVehicle.get(position).deposit_ammount);
        holder.tvDiscription.setText(mainActivity.arrayListVehicle.get(position).vehicle_description);
        holder.tvDatePackage.setText(mainActivity.arrayListVehicle.get(position).EndDate + " - Package :" + mainActivity.arrayListVehicle.get(position).PackageDay);
        // The quantity is stored as a string and parsed on each bind, so non-numeric text throws
        // NumberFormatException. A value of 0 or less hides the Book button and the discount
        // notice.
        if (Integer.parseInt(mainActivity.arrayListVehicle.get(position).vehicleQuantity) <= 0) {

            holder.buttonBook.setVisibility(View.GONE);
            holder.tvBikeAvailable.setText("Availability : Out of Stock!");
            holder.tvBikeAvailable.setTextColor(Color.RED);
            holder.tvDiscount.setVisibility(View.GONE);

        } else {
            holder.tvBikeAvailable.setText("Availability : " + mainActivity.arrayListVehicle.get(position).vehicleQuantity);
            // A positive discount wins. A logged-out user, with userID null, sees the login offer
            // instead. Otherwise the notice is hidden. The fade animation restarts on every bind.
            if (mainActivity.user.userDiscount > 0) {
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscount.setText("You have a " + mainActivity.user.userDiscount + " RS discount for this order.");
                Animation animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.fade);
                holder.tvDiscount.startAnimation(animation1);
            } else if (mainActivity.user.userID == null) {
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscount.setText("Login to get special offer.");
                Animation animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.fade);
                holder.tvDiscount.startAnimation(animation1);
            } else holder.tvDiscount.setVisibility(View.GONE);
            // These are reset explicitly because a recycled row may still carry the red text and
            // hidden button of an out-of-stock vehicle.
            holder.tvBikeAvailable.setTextColor(Color.WHITE);
            holder.buttonBook.setVisibility(View.VISIBLE);
        }
        // A previous booking hides the button even for a vehicle in stock.
        if (mainActivity.arrayListVehicle.get(position).prevBookStatus > 0) {
            holder.buttonBook.setVisibility(View.GONE);
            holder.tvPrevBooking.setVisibility(View.VISIBLE);
        } else holder.tvPrevBooking.setVisibility(View.GONE);
        // A new listener is attached on each bind and captures the current position, so a recycled
        // row reports the row it now shows. The listener is read at click time and may be absent.
        holder.buttonBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (customButtonListener != null) {
                    customButtonListener.onButtonClickListener(position, 0);
                }
            }
        });
        // With no cached bitmap, a task downloads the image and fills the holder when done. Until
        // then, the ImageView keeps whatever it last showed.
        if (holder.ivBike != null && mainActivity.arrayListVehicle.get(position).bitmap == null) {
            ImageDownloaderTask task = new ImageDownloaderTask("http://bikes.example/crm/" + mainActivity.arrayListVehicle.get(position).image, mainActivity, position);
            task.execute(holder);
        } else if (mainActivity.arrayListVehicle.get(position).bitmap != null) {
            // The transparent background clears the red one that a failed download leaves on a
            // recycled row.
            holder.ivBike.setImageBitmap(mainActivity.arrayListVehicle.get(position).bitmap);
            holder.ivBike.setBackgroundColor(Color.TRANSPARENT);
        }

        return v;

    }

}
