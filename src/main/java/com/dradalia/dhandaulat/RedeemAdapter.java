/*
 * RecyclerView adapter for a grid of redeemable rewards, one card per RedeemModel with title,
 * image, description and point value. Each ViewHolder owns a redeem dialog built once in its
 * constructor. Tapping a card opens the dialog, and tapping its send button POSTs a recharge
 * request. The request uses the entered number, the tapped item's fields and the stored UserId. On
 * a "SUCCESS" reply the adapter broadcasts the new balance locally under the action "pushPoints",
 * so any registered receiver can update its point display.
 */
package com.dradalia.dhandaulat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {
    List<RedeemModel> redeemModelList;
    Activity ctx;
    LayoutInflater inflater;

    /**
     * Keeps the given list by reference, so changes to it only show once the caller notifies this
     * adapter.
     */
    RedeemAdapter(final Context ctx, List<RedeemModel> redeemModelList) {
        this.inflater = LayoutInflater.from(ctx);
        this.redeemModelList = redeemModelList;
    }

    @Override
    public RedeemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_product_grid, viewGroup, false);
        return new RedeemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RedeemAdapter.ViewHolder viewHolder, final int i) {
        viewHolder.title.setText(redeemModelList.get(i).getTitle());

        RequestOptions myOptions = new RequestOptions()
                .optionalFitCenter()
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // The model's image value is appended to the uploads path. The launcher icon is used while
        // loading and on failure.
        Glide.with(viewHolder.itemView.getContext())
                .load("https://api.example/reward/uploads/images/" + redeemModelList.get(i).getImage())
                .apply(myOptions)
                .into(viewHolder.image);

        viewHolder.desc.setText(redeemModelList.get(i).getDescription());
        viewHolder.currency.setText(redeemModelList.get(i).getPointvalue());
    }

    @Override
    public int getItemCount() {
        return redeemModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, desc;

        TextView currency;

        ImageView image;

        Dialog redeemdialog;

        ViewHolder(final View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            desc = itemView.findViewById(R.id.desc);
            currency = itemView.findViewById(R.id.currency);
            // One dialog per ViewHolder, built once and reused every time this card is tapped,
            // whichever item the holder is bound to.
            redeemdialog = new Dialog(itemView.getContext());
            redeemdialog.setContentView(R.layout.redeemdialog);
            redeemdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            redeemdialog.setCancelable(true);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so after recycling the
                    // request refers to the item currently shown in this holder.
                    final int pos = getAdapterPosition();
                    redeemdialog.show();
                    final EditText mobileText = redeemdialog.findViewById(R.id.email);
                    Button sendbtn = redeemdialog.findViewById(R.id.send);

                    // setOnClickListener replaces the listener set by any earlier tap, so one send
                    // tap makes one request.
                    sendbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-cancelable progress dialog that both callbacks dismiss. The
                            // response listener dismisses it before parsing, so a parse failure
                            // still clears it.
                            final ProgressDialog loading = ProgressDialog.show(itemView.getContext(), "", "Please wait...", false, false);
                            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                    "https://api.example/reward/webservices/rechargerequest.php?",
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(String response) {
                                            loading.dismiss();
                                            try {

                                                Log.d("my_res", "res : " + response);
                                                JSONObject jsonObject = new JSONObject(response);
                                                String status = jsonObject.optString("status");
                                                String msg = jsonObject.optString("msg");
                                                String updated_balance = jsonObject.optString("updated_balance");
                                                // Only an exact "SUCCESS" closes the redeem dialog
                                                // and broadcasts the balance. Any other status,
                                                // including a missing one, shows "msg" in an error
                                                // alert and leaves the dialog open for another try.
                                                if (status.equals("SUCCESS")) {
                                                    redeemdialog.dismiss();
                                                    new SweetAlertDialog(itemView.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText(msg).show();
                                                    Intent intent = new Intent("pushPoints");
                                                    intent.putExtra("updated_balance", updated_balance);
                                                    // LocalBroadcastManager delivers only within this
                                                    // app's process, to receivers registered for
                                                    // "pushPoints". updated_balance is sent as a string.
                                                    LocalBroadcastManager.getInstance(itemView.getContext()).sendBroadcast(intent);
                                                    Log.d("broadcast", "Sent");
                                                } else {
                                                    new SweetAlertDialog(itemView.getContext(), SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(msg).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(itemView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            loading.dismiss();
                                            Toast.makeText(itemView.getContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }) {

                                String mobile = Util.getStringPreferences(itemView.getContext(), "phone", "");
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    String userID = Util.getStringPreferences(itemView.getContext(), "UserId", "");
                                    //creating parameters
                                    Map<String, String> params = new HashMap<String, String>();


                                    //adding parameters to the request
                                    params.put("MobileNo", mobileText.getText().toString());
                                    params.put("Details", redeemModelList.get(pos).getDescription());
                                    params.put("Amount", redeemModelList.get(pos).getPointvalue());
                                    params.put("Type", redeemModelList.get(pos).getTitle());
                                    params.put("pointval", redeemModelList.get(pos).getPoints());
                                    params.put("UserId", userID);
                                    Log.d("myParams", params.toString());

                                    return params;
                                }
                            };
                            Util.requestQueue(itemView.getContext()).add(stringRequest);

                        }
                    });
                }
            });
        }
    }
}
