/*
 * Shows a bottom-anchored picker where the user chooses a product format or standard values and a
 * quantity, then returns that choice to the calling screen as an add-to-cart or buy-now result.
 * Startup reads the goods data and an optional product JSON from the intent, builds standard views
 * whose changes rerun invalidateStandards to recompute price, stock and the disabled values, and
 * requests the format list over HTTP. Each returned format becomes a clickable label that sets the
 * selected format fields. Quantity is held within stock by the plus and minus buttons and a text
 * watcher. finishWithResult packs format id, quantity, name and type into the result, and buy now
 * first requires a stored default address.
 */
package com.ixvarix.qspapp.ui.activities.products;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.velterio.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AddOrderBean;
import com.ixvarix.qspapp.entities.AddcertBean;
import com.ixvarix.qspapp.entities.AddressManagerBean;
import com.ixvarix.qspapp.entities.AppConfig;
import com.ixvarix.qspapp.entities.FormatBean;
import com.ixvarix.qspapp.entities.ProDetailBean;
import com.ixvarix.qspapp.entities.ProductDetailVo;
import com.ixvarix.qspapp.entities.ProductSkuVo;
import com.ixvarix.qspapp.entities.ProductStandardValueVo;
import com.ixvarix.qspapp.entities.ProductStandardVo;
import com.ixvarix.qspapp.ui.activities.SubmitOrderActivity;
import com.ixvarix.qspapp.ui.activities.user.AddAddressActivity;
import com.ixvarix.qspapp.ui.comm.BaseActivityWithMenuAndNet;
import com.ixvarix.qspapp.utils.Combination;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.widgets.AutoLinefeedLayout;
import com.ixvarix.qspapp.widgets.product.OnStandardValueChangedEvent;
import com.ixvarix.qspapp.widgets.product.ProductStandard;
import com.ixvarix.qspapp.widgets.roundedImageView.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductStandardsActivity extends BaseActivityWithMenuAndNet {
    /**
     * Intent extra keys. The SKU id key brings in the preselected "_"-joined value ids and carries
     * back the chosen format id, the stock key carries back the quantity text, and the type key
     * carries the open mode in and the operation type out.
     */
    public static String INTENT_PARAM_SKU_ID = "params_sku_id";
    public static String INTENT_PARAM_STOCK = "params_stock";
    public static String INTENT_PARAM_TYPE = "open_type";
    /**
     * The value under this key is product JSON text parsed by DataParser in initData; when it is
     * absent or empty, no standard views are built.
     */
    public static String INTENT_PARAM_CONTENT = "product_content";
    public static String INTENT_PARAM_SKU_TEXT = "params_sku_text";

    private List<ProductStandard> standardViewArray;
    private RoundedImageView posterImageView;
    private LinearLayout standardsView;
    private TextView priceTextView;
    private TextView stockTextView;
    private TextView skuTextView;
    private FlowLayout flowContainer;
    private ProductDetailVo product = null;
    private EditText stockEditText;
    /**
     * Maps a standard value id to its image URL. It holds only values flagged hasImage and is read
     * on each selection change to swap the poster.
     */
    private Map<String, String> SkuImageMap;
    private ImageLoader imageLoader;
    private DisplayImageOptions option;
    private GoogleApiClient client;
    private String selectSKUId;
    private String selectSKUText = "";
    /**
     * Read from the type extra with a default of 0. Mode 0 hides the single submit button and
     * keeps the add-to-cart and buy-now row; any other mode hides that row instead.
     */
    private int operationType = 0;//0=open 1=addtocart 2=buynow
    private TextView textView;
    private TextView label;

    private static final int FORMAT_CODE = 100;
    private HttpUtil httpUtil;
    private List<FormatBean.DataBean> format_data;
    private ProDetailBean.DataBean all_data;
    private BGAFlowLayout formatFlowLayout;
    /**
     * Labels in creation order, so index i here matches index i in format_data; upUI relies on
     * that match to highlight the clicked one.
     */
    List<TextView> tv_list = new ArrayList<TextView>();
    int postions = 0;
    /**
     * These stay null until a format label is clicked; finishWithResult replaces a null name with
     * "" but sends a null id as is.
     */
    private String format_id_selec;
    private String format_name_selec;
    private String format_sell_selec;




    /**
     * Builds the App Indexing view action for this page.
     */
    public Action getIndexApiAction() {
        // A fresh Thing and Action are built on every call, so onStart and onStop each pass a
        // newly built action to the indexing API.
        Thing object = new Thing.Builder()
                .setName("ProductStandards Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Runs whenever a standard view changes its picked value: if the new value has an image, the
     * poster switches to it, and then price, stock and disabled values are recomputed for the
     * whole selection.
     */
    private OnStandardValueChangedEvent onStandardValueChangedEvent = new OnStandardValueChangedEvent() {
        @Override
        public void OnChanged(String SkuValue) {
            if (SkuImageMap.get(SkuValue) != null){
                imageLoader.displayImage(SkuImageMap.get(SkuValue), posterImageView, option);
            }

            invalidateStandards();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The client must be connected before the indexing start call that uses it.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the indexing action while the client is still connected, mirroring the order in
        // onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_standards);
        // Stretches the window to full width and pins it to the bottom, so the picker sits over
        // the lower part of the screen.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(p);
        flowContainer = (FlowLayout) findViewById(R.id.flow_layout);
        final AutoLinefeedLayout layout = (AutoLinefeedLayout) findViewById(R.id.fff);
        formatFlowLayout = (BGAFlowLayout) findViewById(R.id.tttt);
        // One listener serves every request this helper makes and dispatches on the request code:
        // the format list, add to cart, or add order.
        httpUtil = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            private String orderID;

            @Override
            public void OnTimeOut(int RequestCode) {

            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                Log.e("","contentcontentcontent"+ErrorMsg);
            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                Log.e("","contentcontentcontent"+content);
                if(RequestCode==FORMAT_CODE){
                    Log.e("","contentcontentcontent"+content);
                    Gson gson=new Gson();
                    FormatBean formatBean = gson.fromJson(content, FormatBean.class);
                    // A code of 200 means success and fills format_data before labels are built;
                    // any other code only shows the server message.
                    if(formatBean.getCode()==200) {
                        format_data = formatBean.getData();
                        addFormatLabels(format_data);
                    }else {
                        Toast.makeText(mContext, formatBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                if(RequestCode==ADDTOCERT){
                    Gson gson=new Gson();
                    AddcertBean addcertBean = gson.fromJson(content, AddcertBean.class);
                    if(addcertBean.getCode()==200)
                        Toast.makeText(app, addcertBean.getMsg(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(app, addcertBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if(RequestCode==ADDORDER_CODE){
                    Gson gson=new Gson();
                    AddOrderBean addOrderBean = gson.fromJson(content, AddOrderBean.class);
                    // On success the first entry of the returned data is taken as the order id, so
                    // the data list is expected to hold at least one entry; the order id, selected
                    // format, price and quantity are then passed to SubmitOrderActivity.
                    if(addOrderBean.getCode()==200){
                        List<String> data = addOrderBean.getData();
                        orderID = data.get(0);
                        if(orderID!=null){
                            Toast.makeText(mContext, addOrderBean.getMsg(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ProductStandardsActivity.this,SubmitOrderActivity.class);
                            intent.putExtra("detial_info",all_data);
                            intent.putExtra("format_id",format_id_selec);
                            intent.putExtra("format_name_selec",format_name_selec);
                            intent.putExtra("format_sell_selec",format_sell_selec);
                            intent.putExtra("num_selec",stockEditText.getText().toString());
                            intent.putExtra("orderID",orderID);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // The format URL is the configured product base plus "format?goods_id=" and the goods id,
        // so all_data must already hold the goods by this point or the call throws.
        String format_url = new AppConfig(this).getProListData()+"format?goods_id="+all_data.getGoods().getId();
        httpUtil.get(format_url,FORMAT_CODE,10);

        // Built here and used by onStart and onStop, which pair connect with disconnect.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Adds one label per format in list order; the index given to getLabel ties each label back to
     * its entry in format_data.
     */
    public void addFormatLabels(final List<FormatBean.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            formatFlowLayout.addView(getLabel(data.get(i).getFormat_name(), i));
        }
    }

    /**
     * Besides returning the label, this stores it in the label field and appends it to tv_list,
     * and its click handler captures i to read format_data at that index.
     */
    private TextView getLabel(String str, final int i) {
        label = new TextView(this);
        label.setTextColor(Color.BLACK);
        label.setBackgroundResource(R.drawable.dia);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        int padding = BGAFlowLayout.dp2px(this, 5);
        label.setPadding(padding, padding, padding, padding);
        label.setText(str);
        tv_list.add(label);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format fields set below are the ones finishWithResult hands back to the
                // product screen.
                postions = i;
                // Highlight is refreshed first, then stock and price show the clicked format's
                // values instead of the goods totals set in initData.
                upUI(tv_list, postions);
                stockTextView.setText("库存："+format_data.get(i).getNum());
                priceTextView.setText("¥"+format_data.get(i).getSell_price());
                format_id_selec = format_data.get(i).getId();
                format_name_selec = format_data.get(i).getFormat_name();
                format_sell_selec = format_data.get(i).getSell_price();
                Toast.makeText(mContext, format_data.get(i).getFormat_name(), Toast.LENGTH_SHORT).show();
            }
        });
        return label;
    }

    /**
     * 更新UI
     */
    private void upUI(List<TextView> tv_list, int postions) {
        // Exactly one label ends up highlighted: with postions 2 and four labels, the third gets
        // the selected background and the other three the plain one.
        for (int i = 0; i < tv_list.size(); i++) {
            TextView textView = tv_list.get(i);
            if (postions == i) {
                textView.setBackgroundResource(R.drawable.dia_select);
            } else {
                textView.setBackgroundResource(R.drawable.dia);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click routing for the views registered in initViews.
        switch (v.getId()) {
            case R.id.imgBack:
                finishWithResult(operationType);
                break;
            case R.id.imgMore:
                this.showMenu(v);
                break;
            // The single submit button acts on the mode given at launch, while the two buttons
            // below always pass fixed types: 1 for add to cart, 2 for buy now.
            case R.id.submitTextView:
                submit(operationType);
                break;
            case R.id.reduceStockButton:
                this.changeQuantity(-1);
                break;
            case R.id.raiseStockButton:
                this.changeQuantity(+1);
                break;
            case R.id.addToCertButton:
                submit(1);
                break;
            case R.id.buyNowTextView:
                submit(2);
                break;
        }
    }

    /**
     * Hands the picked spec and quantity back to the product screen, which adds to the cart (type
     * 1) or buys now (type 2).
     */
    private void finishWithResult(int type) {
        // The quantity goes back as raw text from the field, and the type extra tells the caller
        // which operation to perform.
        setResult(RESULT_OK, new Intent().putExtra(INTENT_PARAM_SKU_ID, format_id_selec).putExtra(INTENT_PARAM_STOCK, stockEditText.getText().toString())
                .putExtra(INTENT_PARAM_SKU_TEXT, format_name_selec == null ? "" : format_name_selec).putExtra(INTENT_PARAM_TYPE, type));
        this.finish();
    }

    private void submit(int _operationType) {

        // The stock gate reads the goods-level count, not the clicked format's count; a
        // non-numeric value there makes parseInt throw.
        if (Integer.parseInt(all_data.getGoods().getNum())<=0){
            Toast.makeText(mContext, "库存不足，无法购买", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 0 matches neither branch, so submitting in open mode does nothing.
        if(_operationType == 1){
            finishWithResult(1);
        }else if (_operationType == 2){
            //点击立即购买跳转
            AddressManagerBean.DataBean addr = Preferences.getDefaultAddress();
            // Buy now needs a saved default address; without one the user is sent to the
            // add-address screen and this picker closes with no result set on this path.
            if (null != addr) {
                finishWithResult(2);
            } else {
                Toast.makeText(app, "您没有设置地址，请去设置地址!", Toast.LENGTH_SHORT).show();
                Intent intentAddress = new Intent(this, AddAddressActivity.class);
                startActivity(intentAddress);
                finish();
            }

        }
    }

    private static final int ADDORDER_CODE = 222;
    private static final int ADDTOCERT = 111;
    private String orderID;
    /**
     * Steps the quantity and clamps it to the range 1 to the goods count. With text "3", offset +1
     * and count 3, c becomes 4 and is clamped to 3; with count 0, c is first raised to 1 and then
     * lowered to 0.
     */
    private void changeQuantity(int offset) {
        int c = Integer.parseInt(this.stockEditText.getText().toString().trim());
        c = c+offset;
        if (c<1) c = 1;
        else if (c>Integer.parseInt(all_data.getGoods().getNum())) c = Integer.parseInt(all_data.getGoods().getNum());
        this.stockEditText.setText(""+c);
    }

    @Override
    protected void initViews() {
        // Finds the views and registers this activity as click handler for back, quantity, submit
        // and the two operation buttons.
        posterImageView = (RoundedImageView) this.findViewById(R.id.poterImageView);
        this.findViewById(R.id.imgBack).setOnClickListener(this);
        standardsView = (LinearLayout)this.findViewById(R.id.standardsContainerView);
        priceTextView = (TextView)this.findViewById(R.id.priceTextView);
        stockTextView = (TextView)this.findViewById(R.id.stockTextView);
        skuTextView = (TextView)this.findViewById(R.id.skuTextView);

        stockEditText = (EditText)this.findViewById(R.id.stockEditText);
        this.findViewById(R.id.reduceStockButton).setOnClickListener(this);
        this.findViewById(R.id.raiseStockButton).setOnClickListener(this);

        this.findViewById(R.id.submitTextView).setOnClickListener(this);

        this.findViewById(R.id.addToCertButton).setOnClickListener(this);
        this.findViewById(R.id.buyNowTextView).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The placeholder image stands in for an empty URL, while loading, and on failure; loaded
        // images are cached on disk.
        this.option = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
        SkuImageMap = new HashMap<>();
        String content = getIntent().getStringExtra(INTENT_PARAM_CONTENT);
        selectSKUId = getIntent().getStringExtra(INTENT_PARAM_SKU_ID);
        getIntent().getStringExtra(INTENT_PARAM_STOCK);

        operationType = getIntent().getIntExtra(INTENT_PARAM_TYPE, 0);

        // Goods data from the "data" extra; the stock watcher, labels and submit path all
        // dereference it, so callers must supply it.
        all_data = (ProDetailBean.DataBean) getIntent().getSerializableExtra("data");

        // The quantity starts at 1 before the text watcher is attached, so this first value is not
        // clamped against stock.
        stockEditText.setText("1");
        if (operationType == 0) findViewById(R.id.submitTextView).setVisibility(View.GONE);
        else findViewById(R.id.operationView).setVisibility(View.GONE);
        standardViewArray = new ArrayList<>();

        // The product JSON path builds one ProductStandard view per standard. Any exception in
        // this block is caught and dropped, and the steps after it still run.
        if (content != null && !content.isEmpty()) {
            try {
                product = DataParser.getProductDetail(content);
                if (product != null){
                    if (product.Images.size() > 0){
                        imageLoader.displayImage(product.Images.get(0), posterImageView, option);
                    }
                    _stock = Integer.parseInt(product.Stock);
                    List<String> idList = new ArrayList<>();
                    // The preselected ids arrive "_"-joined, so "3_7" gives the list [3, 7], used
                    // below to pick the matching image for the poster.
                    if (!selectSKUId.isEmpty()) {
                        String[] ids = selectSKUId.split("_");
                        idList = Arrays.asList(ids);
                    }
                    if (product.Standards.size()>0) {
                        LayoutInflater mInflater = LayoutInflater.from(this);

                        for (int i = 0; i < product.Standards.size(); i++) {
                            ProductStandard s = new ProductStandard(mContext);
                            s.setTitle(product.Standards.get(i).Name);
                            s.SetOnStandardValueChangedEvent(onStandardValueChangedEvent);
                            s.setData(product.Standards.get(i).Values, selectSKUId);
                            // Each standard view is preceded by a separator inflated straight into
                            // the container.
                            mInflater.inflate(R.layout.ly_separator, standardsView);
                            standardsView.addView(s);
                            standardViewArray.add(s);
                            //ADD Images to HashList
                            ProductStandardVo v = product.Standards.get(i);

                            for (int j = 0; j < v.Values.size(); j++) {
                                ProductStandardValueVo item = v.Values.get(j);
                                if (item.hasImage) {
                                    SkuImageMap.put(item.Id, item.ImageUrl);
                                    if (idList.contains(item.Id)){
                                        //选中的显示到大图上
                                        imageLoader.displayImage(item.ImageUrl, posterImageView, option);
                                    }
                                }
                            }
                        }
                        standardsView.invalidate();
                        // Run once after every standard view exists so the first price, stock and
                        // disabled values match the preselection.
                        invalidateStandards();
                    } else {
                        stockTextView.setText("库存："+product.Stock);
                        standardsView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e){
            }
        }
        // With no standard views, the selected-values line is hidden but still takes its space.
        if (standardViewArray.size() <= 0) findViewById(R.id.skuTextView).setVisibility(View.INVISIBLE);
        stockEditText.clearFocus();

        // Keeps the quantity in range as the user types. The watcher removes itself before each
        // setText so its own edits do not re-enter it, then adds itself back. With a goods count
        // of 0 the text is forced to "0"; otherwise empty or non-positive text becomes "1" and a
        // value above the count becomes the count, so typing "9" with count 5 gives "5".
        stockEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                stockEditText.removeTextChangedListener(this);
                if(Integer.parseInt(all_data.getGoods().getNum())==0){
                    stockEditText.setText("0");
                    stockEditText.addTextChangedListener(this);
                }else{
                    if(s.length()>0) {
                        int stock = Integer.parseInt(s.toString());
                        if (stock > Integer.parseInt(all_data.getGoods().getNum())) {
                            stockEditText.setText("" + Integer.parseInt(all_data.getGoods().getNum()));
                        } else if (stock <= 0) {
                            stockEditText.setText("1");
                        }
                    }else {
                        stockEditText.setText("1");
                    }
                    stockEditText.addTextChangedListener(this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // These run after the standards block, so goods stock, goods price and the logo poster
        // replace whatever that block displayed.
        stockTextView.setText("库存："+all_data.getGoods().getNum());
        priceTextView.setText("¥"+all_data.getGoods().getSell_price());

        imageLoader.displayImage(app.getAppConfig().pic_index_url+all_data.getGoods().getLogo(), posterImageView, option);


    }

    /**
     * Stock available for the current selection, recomputed by invalidateStandards and used to cap
     * the quantity.
     */
    int _stock;
    /**
     * Recomputes everything that depends on the selected values: the selected-names text, the
     * price once every standard has a pick, the stock for the selection, and the value ids to
     * disable because no stock remains.
     */
    private void invalidateStandards(){
        List<String> selectedValues = new ArrayList<>();
        Map<String, Integer> skuStock = new HashMap<String, Integer>();
        List<String> hasNoStockStandards = new ArrayList<>();
        int i;
        for (i=0; i<standardViewArray.size(); i++){
            String v = standardViewArray.get(i).SelectedValue().trim();
            if (!v.isEmpty()){
                selectedValues.add(v);
            }
        }
        selectSKUText = "";
        // Names are collected in standard order, at most one per standard because the inner loop
        // stops at the first selected value.
        for (i=0; i<product.Standards.size(); i++){
            ProductStandardVo standardVo = product.Standards.get(i);
            for (int j=0; j<standardVo.Values.size(); j++){
                ProductStandardValueVo valueVo = standardVo.Values.get(j);
                if (selectedValues.contains(valueVo.Id)){
                    selectSKUText += valueVo.Name+" ";
                    break;
                }
            }
        }
        ((TextView)(this.findViewById(R.id.skuTextView))).setText("已选："+ selectSKUText);
        Combination combination = null;
        List<String> ret;
        // Every subset of the picked ids becomes a "_"-joined key below. With picks {3,7}, the
        // second pass below checks SKUs against the keys for 3, for 7, and for 3 together with 7.
        String[] array = selectedValues.toArray(new String[selectedValues.size()]);
        combination = new Combination(array);
        ret = combination.getList();
        _stock = 0;
        int j;
        for (j = 0; j<product.SKUs.size(); j++){
            ProductSkuVo sku = product.SKUs.get(j);
            String[] ids = sku.Id.split("_");
            // The price is set only when every standard has a pick and this SKU's ids contain all
            // of them.
            if (selectedValues.size()<product.Standards.size()){

            } else {
                List<String> idList = Arrays.asList(ids);
                if (idList.containsAll(selectedValues)){
                    priceTextView.setText("¥"+sku.SalePrice);
                }
            }
            // Sums stock for each single value id across all SKUs. A value whose total is zero or
            // less goes out of stock in the first pass below.
            for (i=0; i<ids.length; i++){
                String id = ids[i];
                if (skuStock.containsKey(id)) {
                    int newStock = skuStock.get(id) + sku.Stock;
                    skuStock.put(id, newStock);
                }
                else {
                    skuStock.put(id, sku.Stock);
                }
            }
            List<String> idList = Arrays.asList(ids);
            // With no picks, containsAll on an empty list is true, so every SKU counts. That total
            // is then replaced below by the product stock.
            if (idList.containsAll(selectedValues)){
                _stock = _stock + sku.Stock;
            }
        }
        // With no picks, the summed total is discarded and the product stock is shown instead.
        if (selectedValues.size()>0)
            stockTextView.setText("库存："+_stock);
        else {
            _stock = Integer.parseInt(product.Stock);
            stockTextView.setText("库存："+product.Stock);
        }
        // Caps the quantity at the selection's stock: 4 with _stock 2 becomes "2". That setText
        // also passes through the text watcher, which clamps again against the goods count.
        int stock = Integer.parseInt(stockEditText.getText().toString());
        if (stock > _stock) stockEditText.setText(""+_stock);
        // First pass: any value id whose stock summed over all SKUs is zero or less is disabled.
        Iterator<Map.Entry<String, Integer>> iter = skuStock.entrySet().iterator();
        Map.Entry<String, Integer> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            if (!hasNoStockStandards.contains(entry.getKey())  && entry.getValue()<=0){
                hasNoStockStandards.add(entry.getKey());
            }
        }

        // Second pass: for each subset key, stock is summed per id over the SKUs that contain the
        // key, skipping ids already picked, and any id at zero or less is disabled. With pick {3},
        // SKU "3_7" at stock 0 and SKU "4_7" at stock 5, key "3" gives 7 a total of 0, so 7 is
        // disabled even though its overall total is 5.
        for (i=0; i<ret.size(); i++){
            skuStock.clear();
            List<String> _sku = Arrays.asList(ret.get(i).split("_"));
            for (j=0; j<product.SKUs.size(); j++){
                ProductSkuVo sku = product.SKUs.get(j);
                List<String> ids = Arrays.asList(sku.Id.split("_"));
                if (ids.containsAll(_sku)){
                    for (int k=0; k<ids.size(); k++){
                        String id = ids.get(k);
                        if (selectedValues.contains(id)) continue;
                        if (skuStock.containsKey(id)) {
                            int newStock = skuStock.get(id) + sku.Stock;
                            skuStock.put(id, newStock);
                        }
                        else {
                            skuStock.put(id, sku.Stock);
                        }
                    }
                }
            }

            Iterator<Map.Entry<String, Integer>> iter1 = skuStock.entrySet().iterator();
            Map.Entry<String, Integer> entry1;
            while (iter1.hasNext()) {
                entry1 = iter1.next();
                if (!hasNoStockStandards.contains(entry1.getKey())  && entry1.getValue()<=0){
                    hasNoStockStandards.add(entry1.getKey());
                }
            }
        }
        // Each view receives the full list and handles only the ids it holds.
        for (i=0; i<standardViewArray.size(); i++){
            standardViewArray.get(i).DisableStandardForIds(hasNoStockStandards);
        }
    }

    /**
     * Left empty because this screen's responses arrive through the listener given to httpUtil in
     * onCreate.
     */
    @Override
    protected void onHttpSuccess(int RequestCode, String content) {

    }

    @Override
    protected void onHttpTimeout(int RequestCode) {

    }

    @Override
    protected void onHttpFailed(int RequestCode, int ErrorCode, String ErrorMsg) {

    }

    /**
     * Its order matches the operationType codes 0, 1 and 2: open, add to cart, buy now.
     */
    public enum OpenType{
        OPEN_STANDARD, JOIN_CART, BUY_NOW
    }


}
