/*
 * Builds the home screen as a list of two rows. Row 0 holds an auto-playing banner above a grid of
 * category tiles, and row 1 holds two ad images. The constructor splits the input items by their
 * sort field, "1" into categoryItems for the grid and "2" into adItems for the ad row, so both
 * rows read those lists rather than the raw data. Grid and ad images load through Universal Image
 * Loader with one shared option set, while the banner loads through Glide via GlideImageLoader.
 * Tapping a tile or an ad starts ParentProductListActivity with the item's id as "sort_id".
 */
package com.ixvarix.qspapp.ui.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.entities.IndexDataBean;
import com.ixvarix.qspapp.ui.activities.ParentProductListActivity;
import com.ixvarix.qspapp.utils.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MyListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private FragmentActivity activity;
    private Intent intent;
    /**
     * Row position of the banner-and-grid header.
     */
    public static final int HEAD=0;
    /**
     * Row position of the ad row.
     */
    private static final int  ADVERTISING=1;
    private static final int  ITEMGOODS=2;

    private String    imageUri;
    private  viewHolder1 viewHolder_1;

    private View view1;
    private Banner banners,banner_xx;
    List<IndexDataBean.DataBean> indexDataBean_data;
    /**
     * Filled once in the constructor; later changes to indexDataBean_data do not reach this list
     * or adItems.
     */
    List<IndexDataBean.DataBean> categoryItems = new ArrayList<>();
    List<IndexDataBean.DataBean> adItems = new ArrayList<>();
    int postion = 0;

    private LinearLayout  ll_tv;

    private ImageLoader           imgageLoader;
    /**
     * Built once and shared by every image load: a default picture shows while loading, for an
     * empty URI and on failure, and downloads are cached on disk.
     */
    private final DisplayImageOptions option;
    public MyListViewAdapter(List<IndexDataBean.DataBean> indexDataBean_data , FragmentActivity activity) {
        this.activity = activity;
        // Must be set before any getView call, since every image URL starts with
        // app.getAppConfig().pic_index_url.
        app = (HiApplication) activity.getApplication();
        imgageLoader = ImageLoader.getInstance();
        this.indexDataBean_data = indexDataBean_data;

        Log.e("1","indexDataBean_data"+indexDataBean_data.size());
        option =new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_pic)             //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(R.drawable.default_pic)      //设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.default_pic)         //设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisc(true)
                .build();

        //商品列表
     // An item whose sort is neither "1" nor "2" is dropped from both lists.
     for(int i=0 ;i<indexDataBean_data.size(); i++ ){
         // Each check is a separate if, but one sort value cannot equal both strings, so an item
         // lands in at most one list.
         if("1".equals(indexDataBean_data.get(i).getSort())){
             categoryItems.add(indexDataBean_data.get(i));
         }
         if( "2".equals(indexDataBean_data.get(i).getSort())){
             adItems.add(indexDataBean_data.get(i));
         }
     }

    }
    @Override
    public int getCount() {
        // Always two rows, header and ads, whatever the data size.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // The two rows are fixed views, not data items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private HiApplication app;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null only for positions other than HEAD and ADVERTISING, which a fixed count of 2
        // never requests.
        View view = null;
        if (position==HEAD) {
            // Passing parent with attachToRoot false applies its layout params without attaching;
            // the list attaches the returned row itself.
            view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_home_ad1, parent, false);
             banner_xx = (Banner)view. findViewById(R.id.banner);
             // initBnner reads banner_xx, so the lookup above must come first.
             initBnner();
            MyGridView gv=(MyGridView)view.findViewById(R.id.gv);
            // A new grid adapter is created on each header render; it reads categoryItems from
            // this outer adapter.
            gv.setAdapter(new MygvAdapter());

        }


             if (position==ADVERTISING) {

                view=View.inflate(activity, R.layout.hone_footer, null);
                 ImageView img1=(ImageView)view.findViewById(R.id.img1);
                 ImageView img2=(ImageView)view.findViewById(R.id.img2);
                 //广告列表


                 if(adItems.size()>=2){

                     // Runs only with at least two ad items; with fewer, both images keep the
                     // layout's own drawable and get no click handler.
                     imgageLoader.displayImage(app.getAppConfig().pic_index_url+adItems.get(0).getLogo(), img1,option);
                     imgageLoader.displayImage(app.getAppConfig().pic_index_url+adItems.get(1).getLogo(), img2,option);

                 // The click handlers are set only with the two ad items shown, so a placeholder
                 // image does nothing on tap.
                 img1.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The id becomes a String by concatenation with "", so 17 becomes "17".
                         Intent intent = new Intent(activity, ParentProductListActivity.class);
// 传递选中类型子类别跳转到ParentProductListActivity
                         intent.putExtra("sort_id","" + adItems.get(0).getId());
                         activity.startActivity(intent);
                     }
                 });
                 img2.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent intent = new Intent(activity, ParentProductListActivity.class);
// 传递选中类型子类别跳转到ParentProductListActivity
                         intent.putExtra("sort_id", ""+adItems.get(1).getId());
                         activity.startActivity(intent);
                     }
                 });
                 }

            }



        return view;
    }

    /**
     * Maps the navigation images by view id to setId, so image 1, 4, 5 and 8 give 0, 3, 4 and 7;
     * any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.homeNavgateImageView4:
                setId(3);
                break;
            case R.id.homeNavgateImageView1:
                setId(0);
                break;

            case R.id.homeNavgateImageView5:
                setId(4);
                break;
            case R.id.homeNavgateImageView8:
                setId(7);
                break;
            default:
                break;
        }
    }
public void setId(int id){

}
    /**
     * The banner shows the two local drawables in localImages; the URL list is built but not
     * passed to the banner.
     */
    private void initBnner() {
        ArrayList<String> lists=new ArrayList<>();
        ArrayList<Integer> localImages=new ArrayList<>();
    lists.add("http://pic.58pic.com/58pic/13/74/51/99d58PIC6vm_1024.jpg");
    lists.add("http://img3.redocn.com/tupian/20150312/haixinghezhenzhubeikeshiliangbeijing_3937174.jpg");
    localImages.add(R.drawable.b1);
    localImages.add(R.drawable.b2);
      //设置轮播样式
        banner_xx.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片集合
        banner_xx.setImages(localImages);
        //是否自动播放
        banner_xx.isAutoPlay(true);
        //设置轮播时间
        banner_xx.setDelayTime(2000);
        //设置指示器位置，point指示点位置
        banner_xx.setIndicatorGravity(BannerConfig.RIGHT);
        //设置图片加载框架
        banner_xx.setImageLoader(new GlideImageLoader());
        //设置图片点击事件
        banner_xx.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //开始跑图
        banner_xx.start();
    }
    /**
     * Grid adapter with one tile per categoryItems entry, each inflated new on every call.
     */
    class MygvAdapter extends  BaseAdapter{


        @Override
        public int getCount() {
            Log.e("2","indexDataBean_data"+indexDataBean_data.size());
            // The tile count follows categoryItems, not the full list logged above.
            return categoryItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view= View.inflate(activity,R.layout.home_item,null);


            ImageView homeNavgateImageView4 = (ImageView) view.findViewById(R.id.homeNavgateImageView4);
            TextView titile = (TextView) view.findViewById(R.id.titile);

            // The logo path is appended to the configured image base URL.
            imgageLoader.displayImage(app.getAppConfig().pic_index_url+categoryItems.get(position).getLogo(), homeNavgateImageView4,option);
String s=app.getAppConfig().pic_index_url+categoryItems.get(position).getLogo();
Log.e("logo地址","logo地址"+s);
            // Sets a title colour by position for the first six tiles only; later tiles keep the
            // layout's colour.
            switch (position) {
                case 0:

                    titile.setTextColor(Color.parseColor("#9D46FF"));
                    break;
                case 1:
                    titile.setTextColor(Color.parseColor("#FF561B"));
                    break;
                case 2:
                    titile.setTextColor(Color.parseColor("#01AF84"));
                    break;
                case 3:
                    titile.setTextColor(Color.parseColor("#FFAB18"));
                    break;
                case 4:
                    titile.setTextColor(Color.parseColor("#00B7EE"));
                    break;
                case 5:
                    titile.setTextColor(Color.parseColor("#FF3BF3"));
                    break;

            }
            titile.setText(categoryItems.get(position).getName());


            // The listener is set on the whole tile, not just its image.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ParentProductListActivity.class);
// 传递选中类型子类别跳转到ParentProductListActivity
                    intent.putExtra("sort_id", ""+categoryItems.get(position).getId());
                    activity.startActivity(intent);
                }
            });





            return view;
        }
    }

    class viewHolder1{
        Banner banners;



    }


    /**
     * 加载轮播图图片
     */
    public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide is tied to the activity, and a failed load shows R.mipmap.back.
            Glide.with(activity).load(path).error(R.mipmap.back).into(imageView) ;
        }
    }
}
