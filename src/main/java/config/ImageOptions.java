package config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatavio.hyehome.driver.R;
import com.quatavio.hyehome.driver.common.util.StorageUtils;

/**
 * 图片显示选项与缓存目录
 */
public class ImageOptions {

    public static final DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pc_head)
            .showImageForEmptyUri(R.drawable.pc_head)
            .showImageOnFail(R.drawable.pc_head)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static final DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static final DisplayImageOptions qrCodeOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.two_ds_code_img)
            .build();

    public static final String imageDir = StorageUtils.getStoragePath() + "/hyehomeDriver/image/";
}
