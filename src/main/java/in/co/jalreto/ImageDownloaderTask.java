package in.co.jalreto;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one vehicle image off the main thread and stores the bitmap on the Vehicle at
 * position. It then fills the ImageView of the given holder while that still shows the position.
 */
public class ImageDownloaderTask extends AsyncTask<ListViewHolder, Void, ListViewHolder> {
    String url;
    MainActivity mainActivity;
    int position;
    public ImageDownloaderTask(String url,MainActivity mainActivity, int position) {
        super();
        this.url = url;
        this.mainActivity = mainActivity;
        this.position = position;
    }

    @Override
    protected ListViewHolder doInBackground(ListViewHolder... params) {
        ListViewHolder holder = params[0];
        // decodeStream returns null for data it cannot decode, which leaves the cached bitmap null.
        // The stream is closed either way.
        try (InputStream inputStream = (InputStream) new URL(url).getContent()) {
            mainActivity.arrayListVehicle.get(position).bitmap = BitmapFactory.decodeStream(inputStream);
            Log.w("ImageDownloader", "Download Complete " + url);
        } catch (Exception e) {
            Log.w("ImageDownloader", "Error downloading image from " + e.getMessage());
        }
        return holder;
    }

    protected void onPostExecute(ListViewHolder result) {
        // A holder recycled for another row meanwhile is left to that row. A null bitmap means the
        // download or the decode failed. A placeholder icon on a red background is shown instead.
        if (result.position != position) return;
        if (mainActivity.arrayListVehicle.get(position).bitmap == null) {
            result.ivBike.setImageResource(R.mipmap.ic_bike);
            result.ivBike.setBackgroundColor(mainActivity.getResources().getColor(R.color.colorRed));
        } else result.ivBike.setImageBitmap(mainActivity.arrayListVehicle.get(position).bitmap);
    }
}
