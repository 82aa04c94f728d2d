/*
 * Lists a user's price alerts in a ListView adapter and lets each row be edited or deleted.
 * getView fills a cached ViewHolder per row, turns the numeric product and forewarn codes into
 * string resources, and shows the cvm value as it comes. The edit icon hands the row's bean to the
 * RankingConst singleton and opens the alert-creation screen with the alert id. The delete icon
 * asks for confirmation and then calls daleteData, which sends the delete request. When the
 * reply's error_code is 0, daleteData removes every row with that id from the held list and
 * refreshes the view.
 */
package www.mw801.com.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.dialog.CustomDialog;
import com.melvetix.ui.dialog.MMProgress;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.R;
import www.mw801.com.bean.PriceItemBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.constants.RankingConst;
import www.mw801.com.util.MWUtil;

public class PriceAlertAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so removals in daleteData and the clear in appendData act on
     * the list the caller passed in.
     */
    private ArrayList<PriceItemBean.DataBean> items;
    /**
     * Reassigned at the start of every getView call before use, so it only points at the holder of
     * the row being bound; the click listeners capture dataBean, not this field.
     */
    private ViewHolder holder;
    /**
     * Progress dialog of the delete request in flight, kept here so either response callback can
     * dismiss it; a second delete started before the first answers overwrites it.
     */
    private Dialog dialog;

    /**
     * items must be non-null, since getCount and getView read it without a check.
     */
    public PriceAlertAdapter(Context mContext, ArrayList<PriceItemBean.DataBean> items) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.items = items;
    }

    /**
     * Empties the list held so far, then swaps in the new one, so the new list replaces the old
     * rather than being added to it. Passing the very list already held leaves the adapter empty,
     * because it is cleared before the swap.
     */
    public void appendData(ArrayList<PriceItemBean.DataBean> items) {
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null here and 0 from getItemId; row data is read straight from items inside getView,
     * so these two give callers no row information.
     */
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

        // Inflates and looks up the five row views only for a fresh row; a recycled convertView
        // already carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_price_alert_layout, parent, false);
            holder = new ViewHolder();
            holder.mReminder_product_name = (TextView) convertView.findViewById(R.id.reminder_product_name);
            holder.mReminder_condition = (TextView) convertView.findViewById(R.id.reminder_condition);
            holder.mReminder_monitoring = (TextView) convertView.findViewById(R.id.reminder_monitoring);
            holder.mReminder_change = (ImageView) convertView.findViewById(R.id.reminder_change);
            holder.mReminder_delete = (ImageView) convertView.findViewById(R.id.reminder_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PriceItemBean.DataBean dataBean = items.get(position);
        // A null bean skips all binding, so a recycled row keeps its previous texts and listeners.
        if (dataBean != null) {
            // Product codes 1 to 17 pick the matching price_type string; any other code is handed
            // to setText as getProduct() returns it.
            switch (Integer.valueOf(dataBean.getProduct())) {
                case 1:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type1));
                    break;
                case 2:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type2));
                    break;
                case 3:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type3));
                    break;
                case 4:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type4));
                    break;
                case 5:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type5));
                    break;
                case 6:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type6));
                    break;
                case 7:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type7));
                    break;
                case 8:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type8));
                    break;
                case 9:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type9));
                    break;
                case 10:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type10));
                    break;
                case 11:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type11));
                    break;
                case 12:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type12));
                    break;
                case 13:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type13));
                    break;
                case 14:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type14));
                    break;
                case 15:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type15));
                    break;
                case 16:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type16));
                    break;
                case 17:
                    holder.mReminder_product_name.setText(ResourceUtils.getString(R.string.price_type17));
                    break;
                default:
                    holder.mReminder_product_name.setText(dataBean.getProduct());
                    break;
            }
            // Forewarn code 1 or 2 picks one of the two reminder_condition strings; other codes go
            // to setText unchanged, as in the product switch above.
            switch (Integer.valueOf(dataBean.getForewarn())) {
                case 1:
                    holder.mReminder_condition.setText(ResourceUtils.getString(R.string.reminder_condition1));
                    break;
                case 2:
                    holder.mReminder_condition.setText(ResourceUtils.getString(R.string.reminder_condition2));
                    break;
                default:
                    holder.mReminder_condition.setText(dataBean.getForewarn());
                    break;
            }
            holder.mReminder_monitoring.setText(dataBean.getCvm());
            // Edit puts the whole bean in the RankingConst singleton and its id in the Bundle
            // under "id", so both are available to the screen that MWUtil.goTo opens.
            holder.mReminder_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankingConst.getIns().setDataBean(dataBean);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    MWUtil.goTo(mContext, AppConstants.CreatPriceAlert, bundle);
                }
            });
            holder.mReminder_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirmation dialog sized to 60% of Variable.WIDTH, e.g. 432 px when WIDTH
                    // is 720. Only the OK callback acts, calling daleteData with this row's id;
                    // cancel and onClickPreListener do nothing.
                    CustomDialog.showAlert(mContext, (int) (Variable.WIDTH * 0.6), Util.getString(R.string.price_alert_del), Util.getString(R.string.price_alert_hint), Util.getString(R.string.price_alert_yes), Util.getString(R.string.price_alert_no), new CustomDialog.OnDialogClick() {
                        @Override
                        public void onOkListener(String msg) {
                            daleteData(dataBean.getId());
                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }
                    }, true);
                }
            });

        }

        return convertView;
    }

    /**
     * Caches the five row views, which are looked up once per inflated row and stored as that
     * row's tag.
     */
    class ViewHolder {
        TextView mReminder_product_name;
        TextView mReminder_condition;
        TextView mReminder_monitoring;
        ImageView mReminder_change;
        ImageView mReminder_delete;
    }


    /**
     * 删除数据
     *
     * @param id
     */
    private void daleteData(final String id) {
        // The id goes straight onto the delete path and the user token travels as the access_token
        // query parameter, e.g. id 42 gives del_price_notice + "42?access_token=" + token.
        String url = Api.del_price_notice + id + "?access_token=" + Variable.SETTING_USER_TOKEN;
        dialog = MMProgress.showProgress(mContext, ResourceUtils.getString(R.string.reminder_deling), false);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Dismissed first, so the spinner closes on every success path, including empty
                // and unparsable replies.
                MMProgress.dismissProgress(dialog);
                if (Util.isEmpty(response)) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.reminder_del_failure));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only error_code 0 confirms and removes the row; any other code just closes
                    // the progress dialog, shows no toast and leaves the list unchanged.
                    int error_code = Integer.parseInt(JsonUtil.parseJsonBykey(jsonObject, "error_code"));
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    if (error_code == 0) {
                        if (Util.isEmpty(data)) {
                            CustomToast.showToast(mContext, data);
                        }
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.doument_down_OK));
                        // The deleted alert leaves the list.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            // Walking backwards keeps indexes that are still unvisited stable
                            // after a removal, and every match goes. Example: ids [a, b, a] with
                            // id a: i=2 is removed, i=1 stays, i=0 is removed, leaving [b].
                            if (id.equals(items.get(i).getId())) {
                                items.remove(i);
                            }
                        }
                        // Redraws from the shortened list so the deleted row disappears at once.
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON counts as a failed delete, and the list stays
                    // as it was.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.reminder_del_failure));
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network or server error closes the spinner and shows the same failure toast;
                // no row is removed.
                MMProgress.dismissProgress(dialog);
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.reminder_del_failure));
            }
        });
    }
}
