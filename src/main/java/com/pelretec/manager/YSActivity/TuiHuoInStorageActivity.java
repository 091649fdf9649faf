/*
 * Lists the goods of a returned-goods inbound record, choosing its data source from the integer
 * "type" intent extra. Type 0, also the default, reads a RejectedRkMains record and shows its
 * items with returned and stored quantities. Type 1 reads a list of GysRejectedItem and shows
 * returned and still-pending quantities. Both paths set a title and bind rows to the same
 * item_tuihuo_goods3 layout, so the row views are shared and only the text put into them differs.
 * Any other type value sets neither title nor adapter, leaving the list empty.
 */
package com.pelretec.manager.YSActivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelretec.manager.R;
import com.pelretec.manager.dhactivity.MyBaseActivity;
import com.pelretec.manager.dhbean.responsebean.GysRejectedItem;
import com.pelretec.manager.dhbean.responsebean.RejectedRkMains;
import com.pelretec.manager.dhutils.FrescoUtil;
import com.pelretec.manager.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 退货入库详情-退货商品
 * */
@EActivity(R.layout.act_tuihuo_instorage)
public class TuiHuoInStorageActivity extends MyBaseActivity {
    @ViewById(R.id.rv_shiped)
    RecyclerView rv_shiped;
    RejectedRkMains rejectedRkMains;
    ArrayList<GysRejectedItem> gysRejectedItems;
    int type=0;
    @AfterViews
    void initView(){
        type=getIntent().getIntExtra("type",0);
        //已入库进此页面
        if (type==0){
            initTitle("入库商品清单");
            // setAdapter reads the items of this record, so the extra must be present whenever
            // type is 0.
            rejectedRkMains = (RejectedRkMains) getIntent().getSerializableExtra("rejectedRkMains");
            setAdapter();
        }else if (type==1){
            initTitle("待入库商品");
            gysRejectedItems=(ArrayList<GysRejectedItem>) getIntent().getSerializableExtra("items");
            setAdapter2();
        }

    }

    private void setAdapter2() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_shiped.setAdapter(new CommonAdapter<GysRejectedItem>(context, R.layout.item_tuihuo_goods3, gysRejectedItems) {
            @Override
            protected void convert(ViewHolder holder, GysRejectedItem gysRejectedRkItemsBean, int i) {
                SimpleDraweeView iv_goods_img=(SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                // Only the first photo is displayed; a null or empty photo list passes null to
                // FrescoUtil.setImage.
                FrescoUtil.setImage(iv_goods_img,gysRejectedRkItemsBean.getPhotoList()!=null&&gysRejectedRkItemsBean.getPhotoList().size()>0?(String) gysRejectedRkItemsBean.getPhotoList().get(0):null);
                holder.setText(R.id.goods_name,gysRejectedRkItemsBean.getItemGoodsName());
                holder.setText(R.id.goods_num,"退货数量："+gysRejectedRkItemsBean.getItemBy2()+gysRejectedRkItemsBean.getUnitName());
                // The pending count is the returned quantity minus the quantity already stored,
                // followed directly by the unit name, so 10 returned and 4 stored gives 6.
                holder.setText(R.id.goods_num2,"待入库数量："+(gysRejectedRkItemsBean.getItemBy2()-gysRejectedRkItemsBean.getYrkGoodsQit())+gysRejectedRkItemsBean.getUnitName());
                holder.setText(R.id.goods_size,"单位换算："+gysRejectedRkItemsBean.getPackageSpecificConversion());
            }
        });
    }

    private void setAdapter() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Rows come from the items of the record passed under "rejectedRkMains". Unlike the type 1
        // path, the quantities shown here are strings taken from the bean rather than counts
        // computed in the row.
        rv_shiped.setAdapter(new CommonAdapter<RejectedRkMains.GysRejectedRkItemsBean>(context, R.layout.item_tuihuo_goods3, rejectedRkMains.getGysRejectedRkItems()) {
            @Override
            protected void convert(ViewHolder holder, RejectedRkMains.GysRejectedRkItemsBean gysRejectedRkItemsBean, int i) {
                SimpleDraweeView iv_goods_img=(SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(iv_goods_img,gysRejectedRkItemsBean.getPhotoList()!=null&&gysRejectedRkItemsBean.getPhotoList().size()>0?(String) gysRejectedRkItemsBean.getPhotoList().get(0):null);
                holder.setText(R.id.goods_name,gysRejectedRkItemsBean.getGoodsName());
                String goods_type=gysRejectedRkItemsBean.getGoodsSalesInfoName().substring(gysRejectedRkItemsBean.getGoodsSalesInfoName().lastIndexOf("/")+1,gysRejectedRkItemsBean.getGoodsSalesInfoName().length());
                holder.setText(R.id.goods_num,"退货数量："+gysRejectedRkItemsBean.getZrkGoodsQitType());
                holder.setText(R.id.goods_num2,"入库数量："+gysRejectedRkItemsBean.getYrkGoodsQitType());
                holder.setText(R.id.goods_size,"单位换算："+gysRejectedRkItemsBean.getPackageSpecificConversion());
            }
        });
    }
}
