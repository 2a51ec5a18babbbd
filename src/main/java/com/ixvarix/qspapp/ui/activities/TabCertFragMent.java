/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list and keeps it in step with the
 * server. Every cart request is an HTTP GET built from the configured server address and the
 * stored access token. One HttpUtil listener parses each reply into CertVo entries, replaces the
 * datas list wholesale, republishes the item count, recalculates the selected total and refreshes
 * the DataAdapter. Selection state lives only in the CertVo objects, so the row checkboxes, both
 * select-all boxes and the total footer are derived from datas through calcTotal. A toolbar button
 * toggles between the checkout bar and the delete bar with a slide animation, and the login
 * overlay is shown whenever the token is not valid.
 */
package com.ixvarix.qspapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.app.HiApplication;
import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.data.DataParser;
import com.ixvarix.qspapp.entities.AlipayResult;
import com.ixvarix.qspapp.entities.CertVo;
import com.ixvarix.qspapp.events.CertChangeEvent;
import com.ixvarix.qspapp.exceptions.HiDataException;
import com.ixvarix.qspapp.ui.activities.products.ProductDetailActivity;
import com.ixvarix.qspapp.ui.activities.user.UserLoginActivity;
import com.ixvarix.qspapp.ui.activities.web.WebViewActivity;
import com.ixvarix.qspapp.ui.comm.BaseFragMent;
import com.ixvarix.qspapp.utils.AppUtils;
import com.ixvarix.qspapp.utils.HttpUtil;
import com.ixvarix.qspapp.widgets.MyListView;
import com.ixvarix.qspapp.widgets.TouchCheckBox;
import com.ixvarix.qspapp.widgets.ViewHolder;
import com.ixvarix.qspapp.widgets.WhorlView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class TabCertFragMent extends BaseFragMent {
    /**
     * Request codes: REQUEST_LOGIN goes to startActivityForResult, the others go to http.get, and
     * the HttpUtil listener switches on them to decide how a reply is applied.
     */
    private final static int REQUEST_LOGIN = 1000;
    private final static int REQUEST_DATA = 1001;
    private final static int REQUEST_REMOVE_DATA = 1002;

    private MyListView certListView;
    private DataAdapter adapter;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Backs the adapter; each successful reply clears and refills it, so Selected flags set
     * locally are replaced by whatever the newly parsed entries carry.
     */
    private List<CertVo> datas = new ArrayList<>();
    private String strToken;
    private HttpUtil http;
    private TextView totalTextView;
    private View emptyLayoutView;
    private View deleteView;
    private TextView ediTextView;
    private CheckBox selectedAll1CheckBox;
    private CheckBox selectedAllCheckBox;

    private TextView submitButtonView;
    private View submitView;

    private int removePosition;
    private View lyLoading;
    private WhorlView whorlView;
    private View unloginLayoutView;

    // 修改购物车数量的请求编码
    private static final int REQUEST_ADD_CERT = 101;
    // 支付结果的消息编码
    public static final int   RQF_PAY   = 100;

    /**
     * ImageLoader 进行图片下载和显示
     */
    private ImageLoader imgageLoader;

    /**
     * Every poster shows default_pic while loading, when the URI is empty and when loading fails;
     * downloaded images are cached on disk.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic)
            .showImageOnLoading(R.drawable.default_pic)
            .showImageOnFail(R.drawable.default_pic)
            .cacheOnDisc(true)
            .build();

    private View selfCarryView;
    /**
     * Quantity the entry would have after the pending step; adjustQuantity uses it only to decide
     * whether to send the request.
     */
    private int mCertCountResult;
    /**
     * Set from the raw reply text by updateSubmitButton; while false, calcTotal leaves the submit
     * label alone so the suspended-purchase text stays.
     */
    private boolean _isOpenSale = true;
    /**
     * Handles payment results posted with what == RQF_PAY; the message bundle is expected to carry
     * the raw result string under the key "result".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            msg.getData().getString("callback");

            switch (msg.what) {
                case RQF_PAY: {
                    // Signature and result status are checked separately, so a reply failing both
                    // shows two toasts, and a successful payment shows nothing here.
                    AlipayResult alipayResult = new AlipayResult(result, getActivity());
                    alipayResult.parseResult();
                    if (!alipayResult.isSignOk) {
                        // 验签失败
                        Toast.makeText(getActivity(), R.string.alipay_sign_error, Toast.LENGTH_SHORT).show();
                    }
                    if (!alipayResult.isResultOk) {
                        // 支付失败
                        Toast.makeText(getActivity(), alipayResult.resultStatus, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter and image loader are created here because onCreateView attaches the adapter
        // to the list and getView uses the loader.
        adapter = new DataAdapter(mContext);
        imgageLoader = ImageLoader.getInstance();
        this.removePosition = -1;

        app = (HiApplication) getActivity().getApplication();
        // One HttpUtil serves all three request codes; its callbacks touch certListView and the
        // loading views, so they rely on onCreateView having inflated the layout first.
        http = new HttpUtil(mContext, new HttpUtil.HttpEventListener() {

            @Override
            public void OnTimeOut(int RequestCode) {
                // 处理超时时间
                closeProgressDlg();
                certListView.onRefreshComplete();
                Toast.makeText(getActivity(), R.string.request_time_out, Toast.LENGTH_LONG).show();
            }

            @Override
            public void OnSuccess(int RequestCode, String content) {
                // 处理请求成功的响应时间
                closeProgressDlg();

                // REQUEST_DATA and REQUEST_ADD_CERT differ only in the submit-button update;
                // REQUEST_REMOVE_DATA also shows a centred success toast and flips the bottom bar
                // through swapViews.
                switch(RequestCode) {
                    case REQUEST_DATA:
                        try {
                            // 转换实体对象
                            List<CertVo> retList = DataParser.getCertProducts(content);

                            datas.clear();
                            datas.addAll(retList);

                            // Order matters: the count is published, then calcTotal writes the
                            // checkout label and syncs the select-all boxes, then
                            // updateSubmitButton may overwrite that label when sales are closed.
                            calcTotalCount();
                            calcTotal(true);
                            updateSubmitButton(content);

                            adapter.notifyDataSetChanged();
                        } catch (HiDataException hiEx) {
                            Toast.makeText(getActivity(), hiEx.Message, Toast.LENGTH_LONG).show();

                            // Error code 107 from the parser clears the stored session: the token
                            // goes back to the default, member info is removed and the login
                            // overlay is shown. Any other parse failure only shows its message.
                            if (hiEx.ErrorCode == 107) {
                                Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                                Preferences.setMemberinfo(null);

                                updateUnlogin(true);
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }


                        break;
                    case REQUEST_REMOVE_DATA:
                        // 解析转换
                        try {
                            // 转换实体对象
                            List<CertVo> retList = DataParser.getCertProducts(content);
                            datas.clear();
                            datas.addAll(retList);

                            calcTotalCount();
                            adapter.notifyDataSetChanged();

                            Toast toast = Toast.makeText(getActivity(), R.string.cert_del_successful, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            calcTotal(true);
                            // swapViews picks its direction from which bar is currently visible,
                            // so a successful removal flips whichever bar was showing.
                            swapViews();
                            updateSubmitButton(content);
                        } catch (HiDataException hiEx) {
                            Toast.makeText(getActivity(), hiEx.Message, Toast.LENGTH_LONG).show();

                            if (hiEx.ErrorCode == 107) {
                                Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                                Preferences.setMemberinfo(null);

                                updateUnlogin(true);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }


                        break;
                    case REQUEST_ADD_CERT:
                        // 解析转换
                        try {
                            // 转换实体对象
                            List<CertVo> retList = DataParser.getCertProducts(content);
                            datas.clear();
                            datas.addAll(retList);
                            calcTotalCount();
                            calcTotal(true);
                            adapter.notifyDataSetChanged();

                        } catch (HiDataException hiEx) {
                            Toast.makeText(getActivity(), hiEx.Message, Toast.LENGTH_LONG).show();

                            if (hiEx.ErrorCode == 107) {
                                Preferences.setAccessToken(AppUtils.DEFAULT_ACCESS_TOKEN);
                                Preferences.setMemberinfo(null);

                                updateUnlogin(true);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }

                        break;
                }

                // The pull-to-refresh spinner is stopped on every success, even when parsing
                // failed, and on timeouts and errors too.
                certListView.onRefreshComplete();
            }

            @Override
            public void OnError(int RequestCode, int ErrorCode, String ErrorMsg) {
                // 请求异常时候的响应处理
                closeProgressDlg();
                certListView.onRefreshComplete();
                Toast.makeText(getActivity(), ErrorMsg, Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public void onResume() {
        // Same login check as onShow and onCreateView; with a valid token the cart is fetched
        // again on every resume.
        if (!AppUtils.IsValidAccessToken()) {
            updateUnlogin(true);
        } else {
            updateUnlogin(false);
            getData();
        }

        super.onResume();
    }

    private void getData() {
        // The token is appended as the sessionId query value without encoding; the reply is
        // handled under REQUEST_DATA.
        String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=getShoppingCart&sessionId=";
        url += Preferences.getAccessToken();

        http.get(url, REQUEST_DATA, -1);
    }

    private void removeData(int position) {
        String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=delCartItem&SkuId=";
        url += datas.get(position).SkuId + "&sessionId=";
        url += Preferences.getAccessToken();

        http.get(url, REQUEST_REMOVE_DATA, -1);
    }

    /**
     * Only entries whose Type is not 1 open the product detail page; tapping a Type 1 poster does
     * nothing.
     */
    private void getDetail(int position) {
        if(datas.get(position).Type!=1) {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.INTENT_PARAM_ID, datas.get(position).ProductId);

            startActivity(intent);
        }
    }

    private void updateSubmitButton(String doc) {
        // Case-insensitive substring match on the raw reply: true only when it contains
        // "isopensale":"true" with no spaces around the colon. Any other spelling, a boolean
        // without quotes or a missing key disables the submit button.
        _isOpenSale = doc.toLowerCase().contains("\"isopensale\":\"true\"");

        if (!_isOpenSale) {
            this.submitButtonView.setText("暂停购买");
        }

        this.submitButtonView.setEnabled(_isOpenSale);
    }

    @Override
    public void onShow() {
        if (!AppUtils.IsValidAccessToken()) {
            updateUnlogin(true);
        } else {
            updateUnlogin(false);
            getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only a successful login hides the overlay and reloads the cart; a cancelled login
            // leaves the overlay visible.
            case REQUEST_LOGIN: // 登录返回
                if (resultCode == Activity.RESULT_OK) {
                    updateUnlogin(false);
                    getData();
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected synchronized void showProgressDlg() {
        this.lyLoading.setVisibility(View.VISIBLE);
        this.whorlView.start();
    }

    @Override
    protected synchronized void closeProgressDlg() {
        this.whorlView.stop();
        this.lyLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Collects selected SKUs of entries other than Type 1 into a comma list, e.g. selected SKUs 5
     * and 9 give "5,9". Type 1 entries are never listed, but having any of them is enough to open
     * the order page even with no SKU selected, in which case ckids is empty.
     */
    private void payOrder() {
        // 获取发送内容
        String ids = "";
        boolean hasGift = false;
        for (int i = 0; i < datas.size(); i++) {
            CertVo cert = datas.get(i);
            if (cert.Type == 1) {
                hasGift = true;
            } else if (cert.Selected) {
                ids += cert.SkuId + ",";
            }
        }

        // Drops the trailing comma left by the loop.
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (ids.length()>0||hasGift) {
            // Order confirmation happens in a WebViewActivity loading SubmmitOrder.aspx with the
            // ids and session token in the query string.
            String url = app.getAppConfig().RestfulServer + "/appshop/SubmmitOrder.aspx?ckids=" + ids + "&SessionId=" + Preferences.getAccessToken();

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("webTitle", "确认订单");
            intent.putExtra("webUrl", url);

            startActivity(intent);
        } else {
            showToast("购物车为空或没有选择的商品");
        }
    }

    /**
     * The button's tag holds its row position, set in getView, and the quantity label is found
     * among the button's siblings. A step is sent only if the new quantity stays above zero, so
     * decreasing from 1 does nothing. For Type 0 it must also not exceed Stock: Quantity 3, Stock
     * 3 and +1 gives 4 and nothing is sent. Other types go by GiftID without a stock check.
     */
    private void adjustQuantity(final View v, int quantity) {
        // 调用接口进行数量处理
        int pos = (Integer) v.getTag();
        TextView quantityTextView = (TextView)((ViewGroup) v.getParent()).findViewById(R.id.quantityTextView);
        mCertCountResult = datas.get(pos).Quantity + quantity;
        if (mCertCountResult>0) {
            CertVo item = datas.get(pos);
            if (item.Type == 0) {
                if (mCertCountResult <= item.Stock) {
                    // The label is set to the current quantity, not the new one; the shown value
                    // changes only when the REQUEST_ADD_CERT reply reloads datas.
                    quantityTextView.setText("" + item.Quantity);
                    // Quantity carries the step (1 or -1), not the new total.
                    String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&SkuId="+item.SkuId
                            +"&SessionId="+ Preferences.getAccessToken()+"&Quantity="+String.valueOf(quantity);

                    http.get(url, REQUEST_ADD_CERT, -1);
                }
            } else {
                quantityTextView.setText("" + item.Quantity);
                String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&GiftID="+item.ProductId
                        +"&SessionId="+ Preferences.getAccessToken()+"&Quantity="+String.valueOf(quantity);

                http.get(url, REQUEST_ADD_CERT, -1);
            }
        }
    }

    /**
     * Selected entries are split by Type: Type 0 contributes SkuId to SkuIDs, any other type
     * contributes ProductId to GiftIDs. For example SKU 5 and gift 12 selected give
     * SkuIDs=5&GiftIDs=12; when only one kind is selected the other parameter is sent empty.
     */
    private void deleteProducts() {
        // 获取发送内容
        String ids = "";
        String giftIds = "";
        for(int i=0;i<datas.size();i++) {
            CertVo cert = datas.get(i);

            if (cert.Selected) {
                if (cert.Type==0) { // 商品
                    ids += cert.SkuId + ",";
                } else { // 赠品
                    giftIds += cert.ProductId + ",";
                }
            }
        }

        if (ids.length()>0) {
            ids = ids.substring(0, ids.length()-1);
        }
        if (giftIds.length()>0) {
            giftIds = giftIds.substring(0, giftIds.length()-1);
        }

        if (ids.length() > 0 || giftIds.length() > 0) {
            String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=delCartItem&SkuIDs=" + ids +
                    "&GiftIDs=" + giftIds + "&SessionId=" + Preferences.getAccessToken();

            http.get(url, REQUEST_REMOVE_DATA, -1);
        } else {
            showToast("购物车为空或没有选择的商品");
        }
    }

    /**
     * Read by getView: while true, Type 1 rows show their checkbox so they can be selected for
     * deletion.
     */
    private boolean isEditing = false;

    /**
     * A visible submitView means entering edit mode. The outgoing bar slides down 100 pixels over
     * 500 ms and is hidden when that ends, then SwapViews slides the incoming bar up into place.
     * Leaving edit mode also recalculates the total and resyncs the select-all boxes.
     */
    private void swapViews() {
        View fromView;
        View toView;
        if (submitView.getVisibility() == View.VISIBLE) {
            fromView = submitView;
            toView = deleteView;
            ediTextView.setText("完成");
            isEditing = true;
            adapter.notifyDataSetChanged();
        } else {
            fromView = deleteView;
            toView = submitView;
            ediTextView.setText("编辑");
            isEditing = false;
            adapter.notifyDataSetChanged();
            calcTotal(true);
        }

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 100);
        anim.setDuration(500);

        final View fromViewFinal = fromView;
        final View toViewFinal = toView;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fromViewFinal.setVisibility(View.INVISIBLE);
                // Posting to the incoming view starts its slide-in on a later message-loop turn,
                // after the slide-out has finished.
                toViewFinal.post(new SwapViews(toViewFinal));
            }
        });

        fromView.startAnimation(anim);
    }

    /**
     * Slides a bar up into view; setFillAfter keeps it at its final position, while the outgoing
     * bar in swapViews is simply made invisible.
     */
    private final class SwapViews implements Runnable {
        private final View sender;

        public SwapViews(View view) {
            sender = view;
        }

        @Override
        public void run() {
            sender.setVisibility(View.VISIBLE);

            TranslateAnimation anim = new TranslateAnimation (0, 0,  100, 0);
            anim.setFillAfter(true);
            anim.setDuration(500);

            sender.startAnimation(anim);
        }
    }

    /**
     * Counts cart entries, not units: three lines of quantity 2 each publish 3. The count is
     * stored in preferences and posted as a CertChangeEvent on the default EventBus.
     */
    private void calcTotalCount() {
        int count = datas.size();
        // 保存到首选项和广播通知
        Preferences.setCertCount(count);
        EventBus.getDefault().post(new CertChangeEvent(count));
    }

    /**
     * 判断选中的商品总价
     */
    private void calcTotal(boolean checkAllSelectBox) {
        double total = 0;
        int count = 0;
        boolean allSelected = true;
        boolean showSelfCarry = false;
        for(int i=0;i<datas.size();i++) {
            CertVo cert = datas.get(i);

            if (cert.Type == 1) continue;

            // The self-pickup bar is shown when any entry that is not Type 1 has HasStore.
            if (!showSelfCarry && cert.HasStore) showSelfCarry = true;

            if (cert.Selected) {
                double price = Double.parseDouble(cert.Price);
                total += (price * cert.Quantity);
                count+= cert.Quantity;
            } else {
                allSelected = false;
            }
        }

        this.selfCarryView.setVisibility(showSelfCarry ? View.VISIBLE : View.GONE);
        if (_isOpenSale)
        {this.submitButtonView.setText("结算(" + count + ")");}
        this.totalTextView.setText(String.format("￥%.2f", total));

        // Select-all handlers pass false so the box the user just toggled is not rewritten;
        // calcTotal(false) leaves both boxes unchanged.
        if (checkAllSelectBox) {
            this.selectedAllCheckBox.setChecked(allSelected);
            this.selectedAll1CheckBox.setChecked(allSelected);
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both select-all boxes set every entry, Type 1 ones included, to the tapped box's
                // state.
                case R.id.selectAllCheckBox1:
                case R.id.selectAllCheckBox:
                    boolean checked = ((CheckBox)v).isChecked();

                    for(int i=0;i<datas.size();i++) {
                        datas.get(i).Selected = checked;
                    }

                    adapter.notifyDataSetChanged();
                    calcTotal(false);
                    break;
                // Selects exactly the entries with HasStore and clears all others.
                case R.id.selectSelfCarryTextView:
                    for(int i=0;i<datas.size();i++) {
                        datas.get(i).Selected = datas.get(i).HasStore;
                    }

                    adapter.notifyDataSetChanged();
                    calcTotal(false);
                    break;
                case R.id.ascendButtonView:
                    adjustQuantity(v, 1);
                    break;
                case R.id.decreaseButtonView:
                    adjustQuantity(v, -1);
                    break;
                case R.id.submitButtonView:
                    payOrder();
                    break;
                case R.id.deleteButtonView:
                    Dialog confirmDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.app_name)
                            .setMessage(getString(R.string.cert_del_confirm))
                            .setPositiveButton(R.string.button_title_ok
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteProducts();
                                        }
                                    })
                            .setNegativeButton(R.string.button_title_cancel, null)
                            .create();

                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                    break;
                case R.id.rightToolbarButton:
                    swapViews();
                    break;
                // homeButton on the login overlay and homeButton1 on the empty layout both switch
                // the host to tab 0; the cast requires the host activity to be MainActivity.
                case R.id.homeButton:
                case R.id.homeButton1:
                    ((MainActivity)getActivity()).changeTabs(0);
                    break;
                case R.id.loginButton:
                    // Started for result so onActivityResult can reload the cart when
                    // REQUEST_LOGIN returns RESULT_OK.
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                    break;
                case R.id.selectedCheckBox:
                    int pos = (Integer) v.getTag();
                    datas.get(pos).Selected = ((TouchCheckBox) v).isChecked();
                    calcTotal(true);
                    break;
            }
        }
    };

    /**
     * 重写 onCreateView()
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_cert, container, false);

        TextView titleTextView = (TextView)v.findViewById(R.id.titleTextView);//显示标题
        titleTextView.setText(getString(R.string.layout_menu_cart));

        lyLoading = v.findViewById(R.id.lyLoading);
        lyLoading.setVisibility(View.INVISIBLE);
        if(lyLoading != null)
        {this.whorlView = (WhorlView)lyLoading.findViewById(R.id.whorl2);}

        // 初始化各控件(有数据时)
        certListView = (MyListView)v.findViewById(R.id.certListView);
        certListView.setAdapter(adapter);

        // 设置listView的下拉刷新事件
        certListView.setonRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉刷新 重新获取数据
                getData();
            }
        });

        certListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                certListView.setFirstItemIndex(firstVisibleItem);
            }
        });

        unloginLayoutView = v.findViewById(R.id.showNotLoginLayout);

        unloginLayoutView.findViewById(R.id.loginButton).setOnClickListener(onClickListener);
        unloginLayoutView.findViewById(R.id.homeButton).setOnClickListener(onClickListener);

        emptyLayoutView = v.findViewById(R.id.showEmptyLayout);
        emptyLayoutView.findViewById(R.id.homeButton1).setOnClickListener(onClickListener);

        totalTextView = (TextView) v.findViewById(R.id.totalTextView);
        submitButtonView = (TextView)v.findViewById(R.id.submitButtonView);
        submitButtonView.setOnClickListener(onClickListener);
        selectedAllCheckBox = (CheckBox) v.findViewById(R.id.selectAllCheckBox);
        selectedAllCheckBox.setOnClickListener(onClickListener);
        selectedAll1CheckBox = (CheckBox) v.findViewById(R.id.selectAllCheckBox1);
        selectedAll1CheckBox.setOnClickListener(onClickListener);

        ediTextView = (TextView) v.findViewById(R.id.rightToolbarButton);
        ediTextView.setOnClickListener(onClickListener);

        this.submitView = v.findViewById(R.id.bottomBarView);
        this.deleteView = v.findViewById(R.id.bottomEditBarView);
        this.selfCarryView = v.findViewById(R.id.selfCarryView);
        v.findViewById(R.id.selectSelfCarryTextView).setOnClickListener(onClickListener);
        v.findViewById(R.id.deleteButtonView).setOnClickListener(onClickListener);
        v.findViewById(R.id.bottomEditBarView).setOnClickListener(onClickListener);

        // With a valid token the cart is requested here and again from onResume, so a first
        // display may send the request twice.
        if (!AppUtils.IsValidAccessToken()) {
            updateUnlogin(true);
        } else {
            updateUnlogin(false);
            getData();
        }

        return v;
    }

    /**
     * Does nothing until onCreateView has set unloginLayoutView.
     */
    private void updateUnlogin(boolean isShow) {
        if (unloginLayoutView != null) {
            if (isShow) {
                unloginLayoutView.setVisibility(View.VISIBLE);
            } else {
                unloginLayoutView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads datas directly, so every change to the list must be followed by notifyDataSetChanged;
     * row ids are just positions.
     */
    public class DataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public DataAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Only newly inflated rows get the +/- click listeners; recycled rows keep them, and
            // each bind re-tags the buttons with the new position so adjustQuantity reaches the
            // right entry.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ly_cert_item, null);
                convertView.findViewById(R.id.ascendButtonView).setOnClickListener(onClickListener);
                convertView.findViewById(R.id.decreaseButtonView).setOnClickListener(onClickListener);
            }

            CertVo cert = datas.get(position);

            TextView titleTextView = (TextView) ViewHolder.findViewById(convertView, R.id.titleTextView);
            titleTextView.setText(cert.Name);
            ImageView posterImageView = (ImageView) ViewHolder.findViewById(convertView, R.id.posterImageView);
            // A new poster listener capturing position is set on every bind, so a recycled row
            // never opens its old entry.
            posterImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDetail(position);
                }
            });
            imgageLoader.displayImage(cert.Image, posterImageView, option);
            TextView standardTextView = (TextView) ViewHolder.findViewById(convertView, R.id.standardTextView);
            TextView quantityTextView = (TextView) ViewHolder.findViewById(convertView, R.id.quantityTextView);
            quantityTextView.setText(""+cert.Quantity);
            TextView priceTextView = (TextView) ViewHolder.findViewById(convertView, R.id.priceTextView);
            View supportSelfCarryTextView = ViewHolder.findViewById(convertView, R.id.supportSelfCarryTextView);
            supportSelfCarryTextView.setVisibility(cert.HasStore?View.VISIBLE:View.GONE);

            TouchCheckBox selectedCheckBox = (TouchCheckBox) ViewHolder.findViewById(convertView, R.id.selectedCheckBox);
            selectedCheckBox.setChecked(cert.Selected);
            selectedCheckBox.setTag(position);
            // The listener reads the row from the tag set just above, stores the new state and
            // recalculates the total with the select-all boxes synced.
            selectedCheckBox.setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(View buttonView, boolean isChecked) {
                    int pos = (Integer) buttonView.getTag();

                    datas.get(pos).Selected = isChecked;

                    calcTotal(true);
                }
            });
            // Type 1 rows show points instead of a price and hide their checkbox, keeping its
            // space, unless the list is in edit mode.
            if (cert.Type == 1) {
                standardTextView.setText("");
                priceTextView.setText("积分：" + cert.Point);
                if (isEditing) {
                    selectedCheckBox.setVisibility(View.VISIBLE);
                } else {
                    selectedCheckBox.setVisibility(View.INVISIBLE);
                }
            } else {
                standardTextView.setText(cert.SkuContent);
                priceTextView.setText("￥" + cert.Price);

                selectedCheckBox.setVisibility(View.VISIBLE);
            }

            ImageView ascendImageView = (ImageView)ViewHolder.findViewById(convertView, R.id.ascendButtonView);
            ascendImageView.setTag(position);
            ImageView decreaseImageView = (ImageView)ViewHolder.findViewById(convertView, R.id.decreaseButtonView);
            decreaseImageView.setTag(position);

            return convertView;
        }
    }
}
