/*
 * Full product details, including its standards (each a list of values), its SKUs and its images.
 * The two methods walk Standards and pick out the values whose hasImage is true. GetSkuImageCount
 * caches that count on its first call, while GetSkuImages rebuilds the list on every call. The two
 * agree only if Standards does not change after the first count.
 */
package com.ixvarix.qspapp.entities;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailVo {

    /**产品ID*/
    public String Id;

    /**产品名称*/
    public String Name;
    /**产品简述*/
    public String Desc;
    public boolean IsSupportPodrequest;
    /**产品默认SKUID*/
    public String DefaultSKUId;

    public String ProductReduce;
    public String MarketPrice;
    /**产品价格*/
    public String Price;
    /**活动URL*/
    public String ActivityUrl;
    /**库存*/
    public String Stock;
    /**销售数量*/
    public String SaleCount;
    /**评论数目*/
    public String ReviewCount;
    /**咨询数目*/
    public String ConsultationCount;

    public boolean HasStore;

    public boolean IsOpenSale = true;

    public boolean IsFavorite = false;
    /**产品活动内容*/
    public String PromotionContent;

    public boolean HasPromotion = false;

    public String PromotionType;

    public String PromotionTitle;

    public String GiftContent;

    public String CouponContent;

    public List<String> Images = new ArrayList<String>();

    public List<ProductStandardVo> Standards = new ArrayList<ProductStandardVo>();

    public List<ProductSkuVo> SKUs = new ArrayList<ProductSkuVo>();

    /**
     * -1 means the count has not been worked out yet; any value of 0 or more is the cached count.
     */
    public int SkuImageCount = -1;

    public Double Freight;

    /**
     * Counts the values with hasImage true across all standards, stores the count and returns it.
     * For example, standards with values [true, false] and [true] give 2. Later calls return the
     * stored count without looking at Standards again.
     */
    public int GetSkuImageCount() {
        if (SkuImageCount < 0) {
            SkuImageCount = 0;

            for (int i = 0; i < Standards.size(); i++) {
                ProductStandardVo s = Standards.get(i);

                for (int j = 0; j < s.Values.size(); j++) {
                    // hasImage is a boxed Boolean, so a null value throws here when it is unboxed.
                    if (s.Values.get(j).hasImage) {
                        SkuImageCount++;
                    }
                }
            }
        }

        return SkuImageCount;
    }

    /**
     * Collects the same values that GetSkuImageCount counts, in standard order and then value
     * order. It builds a fresh list on every call and ignores the cached count.
     */
    public List<ProductStandardValueVo> GetSkuImages() {
        List<ProductStandardValueVo> result = new ArrayList<ProductStandardValueVo>();

        for (int i = 0; i < Standards.size(); i++) {
            ProductStandardVo s = Standards.get(i);

            for (int j = 0; j < s.Values.size(); j++) {
                if (s.Values.get(j).hasImage) {
                    result.add(s.Values.get(j));
                }
            }
        }

        return result;
    }
}
