package Adaptor;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

/**
 * One gallery page per image address. A page whose image SaveTask has already written into
 * external storage/dirCompletion shows that file; any other page loads its address.
 */
public class ImageSlideAdapter extends PagerAdapter {

    /** The series folder SaveTask saves into, set by SurahActivity before the adapter is built. */
    public static String dirCompletion;

    private final Activity activity;
    private final List<String> urls;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageSlideAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        String address = urls.get(position);
        File saved = new File(Environment.getExternalStorageDirectory(),
                dirCompletion + "/" + address.substring(address.lastIndexOf('/') + 1));
        imageLoader.displayImage(saved.exists() ? "file://" + saved.getAbsolutePath() : address, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
