/*
 * Shows one chat image full screen in a zoomable view: onCreate binds the view, reads the
 * "chat_image" extra, then loads it with Glide when the string contains "https", or with Picasso
 * from a local file otherwise, with the same placeholder while loading and on error.
 */
package me.com.bravono.orderdelivery.presentation.chat;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.presentation.shared.activity.BaseActivity;

public class FullScreenImageActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ZoomageView ivImage ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_full_screen_image_view);
        // Must follow setContentView, since ivImage is looked up in the inflated layout; loading
        // before this would target a null view.
        ButterKnife.bind(this);


        String imageUrl = getIntent().getExtras().getString("chat_image");

        // A null or empty string loads nothing and leaves the view blank.
        if(StringUtils.isNotEmpty(imageUrl)) {
            if (imageUrl.contains("https")) {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.ic_image_place_holder)
                        .error(R.drawable.ic_image_place_holder);
                Glide.with(EasyApp.getInstance())
                        .load(imageUrl)
                        .apply(requestOptions)
                        .into(ivImage);

            } else {
                File file = new File(imageUrl);
                Uri bitmapUri = Uri.fromFile(file);


                RequestCreator requestCreator = Picasso.get().load(bitmapUri);
                requestCreator.placeholder(R.drawable.ic_image_place_holder);
                requestCreator.error(R.drawable.ic_image_place_holder);
                requestCreator.into(ivImage);
            }
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
