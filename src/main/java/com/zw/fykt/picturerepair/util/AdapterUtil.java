/*
 * Builds the item lists behind the app's pickers and menus: tools, cartoon and age effects, split
 * layouts, export styles, membership perks, crop ratios, sex and hair choices, and filters. Most
 * builders read parallel resource arrays by the same index into one bean per entry, and mark a
 * default entry as selected. The class keeps no state, so the methods can be called in any order;
 * each call returns a new list. parseList rotates a list around a start index, and postData turns
 * a feature code plus VIP flag into one analytics event.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.isseiaoki.simplecropview.util.CropMode;
import com.jess.baselibrary.bean.AgeShowBean;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.CropModel;
import com.jess.baselibrary.bean.SplitPicBean;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.ScreenUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.HairSelectModel;
import com.zw.fykt.picturerepair.model.bean.LifememberModel;
import com.zw.fykt.picturerepair.model.bean.MainTitleBean;
import com.zw.fykt.picturerepair.model.bean.SpecialExportStyleSelected;
import com.zw.fykt.picturerepair.model.bean.ToolTitleBean;
import com.zw.fykt.restoration.bean.SexSelectModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtil {

    /**
     * Builds one ToolTitleBean per title, taking the code and icon from the same index of
     * tool_frg_code and tool_frg_pic. Both arrays must be at least as long as the title array, and
     * each icon slot must hold a drawable resource. A missing slot gives -1, which getDrawable
     * cannot resolve.
     */
    public static List<ToolTitleBean> getToolTitle(Context context) {
        List<ToolTitleBean> list = new ArrayList<>();

        String[] title = context.getResources().getStringArray(R.array.tool_frg_title);
        int[] code = context.getResources().getIntArray(R.array.tool_frg_code);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.tool_frg_pic);
        for (int i = 0; i < title.length; i++) {

            // Code 152 is left out only when the running package name equals this string, so the
            // returned list can be shorter than the title array.
            if (code[i] == 152 && context.getPackageName().equals("com.ms.mskt")) continue;

            ToolTitleBean toolTitleBean = new ToolTitleBean();
            toolTitleBean.setCode(code[i]);
            toolTitleBean.setTitle(title[i]);

            int drawable = typedArray.getResourceId(i, -1);
            // The icon is resolved through ContextUtils.getContext() rather than the context
            // passed in.
            toolTitleBean.setDrawable(ContextUtils.getContext().getResources().getDrawable(drawable));
            list.add(toolTitleBean);
        }
        // The TypedArray is recycled only after the loop, because every getResourceId call reads
        // from it.
        typedArray.recycle();
        return list;
    }


    /**
     * 重新排列列表: 从 code 位置开始, 之后的元素紧随其后, 之前的元素放在末尾
     */
    public static List<CreateNewDetailBean.DataBeanX.DataBean> parseList(List<CreateNewDetailBean.DataBeanX.DataBean> list,int code){
        // Three buckets are used: the item at code, the items after it, and the items before it.
        // They are joined in that order. Example: [A,B,C,D,E] with code 2 gives [C,D,E,A,B].
        List<CreateNewDetailBean.DataBeanX.DataBean> newList = new ArrayList<>();
        List<CreateNewDetailBean.DataBeanX.DataBean> lastList = new ArrayList<>();
        List<CreateNewDetailBean.DataBeanX.DataBean> bfList = new ArrayList<>();

        // If Utils.isEmpty reports the input empty, the new empty list is returned. If code is
        // negative or not below the size, every item lands in one bucket, so the result is a copy
        // in the original order.
        if (!Utils.isEmpty(list)){

            // Starts at -1 so that the pre-increment gives the first element index 0.
            int i = -1;
            for (CreateNewDetailBean.DataBeanX.DataBean dataBean:list) {
                i++;
                if (i == code){
                    newList.add(dataBean);
                } else if (i > code){
                    lastList.add(dataBean);
                } else {
                    bfList.add(dataBean);
                }
            }
            newList.addAll(lastList);
            newList.addAll(bfList);

        }
        return newList;
    }


    /**
     * 获取卡通特效
     */
    public static List<AgeShowBean> getEaCartoon() {
        List<AgeShowBean> list = new ArrayList<>();
        // Two fixed entries: code 0, the whole-image cartoon, is selected by default, and code 1
        // is the cartoon avatar. The label goes into the url field.
        int[] code = new int[]{0, 1};
        for (int i = 0; i < code.length; i++) {
            AgeShowBean ageShowBean = new AgeShowBean();

            ageShowBean.setCode(code[i]);

            if (code[i] == 0) {
                ageShowBean.setSelct(true);
                ageShowBean.setUrl("整体卡通");

                ageShowBean.setDrawable(R.mipmap.icon_ea_cartoon2);
                ageShowBean.setEffect_Drawable(R.mipmap.icon_compare_cartoon2);

            } else if (code[i] == 1) {

                ageShowBean.setUrl("卡通头像");

                ageShowBean.setDrawable(R.mipmap.icon_ea_cartoon1);
                ageShowBean.setEffect_Drawable(R.mipmap.icon_compare_cartoon1);

            }
            list.add(ageShowBean);
        }


        return list;
    }

    /**
     * 按功能 code 上报统计事件, 部分功能根据 isVip 上报不同的事件 id
     */
    public static void postData(Context context,int code,boolean isVip) {

        // Example: code 152 with isVip true posts 10054; with isVip false it posts 10065.
        if (code == 152) {
            PostEeventUtils.post(context, "", isVip ? "10054" : "10065");
        } else if (code == 140) {
            PostEeventUtils.post(context, "", isVip ? "10005" : "10058");
        } else if (code == 141) {
            PostEeventUtils.post(context, "", isVip ? "10017" : "10059");
        } else if (code == 134) {
            PostEeventUtils.post(context, "", isVip ? "10007" : "10060");
        } else if (code == 139) {
            PostEeventUtils.post(context, "", isVip ? "10004" : "10061");
        } else if (code == 137) {
            PostEeventUtils.post(context,"", isVip ? "10008" : "10062");
        } else if (code == 143) {
            PostEeventUtils.post(context, "", isVip ? "10018" : "10063");
        } else if (code == 153) {
            // Codes 153 and 133 ignore isVip.
            PostEeventUtils.post(context, "", "10056");
        } else if (code == 133) {
            PostEeventUtils.post(context, "", "10010");
        } else if (code == 136) {
            // For 136 and 132 the ternary order differs from the codes above: the VIP id is the
            // newer, higher number.
            PostEeventUtils.post(context,"", isVip ? "10085" : "10009");
        } else if (code == 116) {
            PostEeventUtils.post(context,"", "10024");

        } else if (code == 115) {
            PostEeventUtils.post(context,"", "10025");

        } else if (code == 112) {
            PostEeventUtils.post(context,"", "10026");

        } else if (code == 131) {
            PostEeventUtils.post(context,"", "10064");

        } else if (code == 155) {
            PostEeventUtils.post(context,"", "10069");

        } else if (code == 157) {
            PostEeventUtils.post(context,"", "10070");

        } else if (code == 158) {
            PostEeventUtils.post(context,"", "10071");

        } else if (code == 159) {
            PostEeventUtils.post(context,"", "10072");

        } else if (code == 160) {
            PostEeventUtils.post(context,"", "10073");

        } else if (code == 132) {
            PostEeventUtils.post(context,"", isVip ? "10086" : "10006");

        } else if (code == 162) {
            PostEeventUtils.post(context,"", "10091");

        } else if (code == 161) {
            PostEeventUtils.post(context,"", "10094");

        } else if (code == 163) {
            PostEeventUtils.post(context,"", "10097");

        } else if (code == 191) {
            PostEeventUtils.post(context, "", "10041");
        } else if (code == 192) {
            PostEeventUtils.post(context,"", "10042");
        }
    }


    /**
     * The split_pic_item array only sets how many layouts there are and their icons. Grid shape,
     * spacing and preview size are hardcoded per index, with index 0 selected by default.
     */
    public static List<SplitPicBean> getSplitList(){
        List<SplitPicBean> list = new ArrayList<>();
        TypedArray typedArray = ContextUtils.getContext().getResources().obtainTypedArray(R.array.split_pic_item);

        for (int i = 0; i < typedArray.length(); i++) {
            SplitPicBean splitPicBean = new SplitPicBean();
            if (i == 0){
                splitPicBean.setSelect(true);
                splitPicBean.setLine(2);
                splitPicBean.setRow(2);
                splitPicBean.setInterval(3);
                splitPicBean.setHeight(ScreenUtils.getScreenWidth(ContextUtils.getContext()));
                splitPicBean.setWidth(ScreenUtils.getScreenWidth(ContextUtils.getContext()));

            } else if (i == 1){

                splitPicBean.setLine(2);
                splitPicBean.setRow(1);
                splitPicBean.setInterval(3);
                // Integer math: on a 1080-pixel-wide screen the height is 1080*2/3 = 720.
                splitPicBean.setHeight(ScreenUtils.getScreenWidth(ContextUtils.getContext()) * 2 / 3);
                splitPicBean.setWidth(ScreenUtils.getScreenWidth(ContextUtils.getContext()));

            } else if (i == 2){

                splitPicBean.setLine(1);
                splitPicBean.setRow(1);
                splitPicBean.setInterval(2);
                splitPicBean.setHeight(ScreenUtils.getScreenWidth(ContextUtils.getContext()));
                splitPicBean.setWidth(ScreenUtils.getScreenWidth(ContextUtils.getContext()));

            } else {

                // Every index from 3 up shares these values: row 0 and a height of one third of
                // the screen width, for example 1080/3 = 360.
                splitPicBean.setLine(2);
                splitPicBean.setInterval(3);
                splitPicBean.setRow(0);
                splitPicBean.setHeight(ScreenUtils.getScreenWidth(ContextUtils.getContext()) / 3);
                splitPicBean.setWidth(ScreenUtils.getScreenWidth(ContextUtils.getContext()));

            }
            // The code is the list index, so callers can map a selected bean back to its layout
            // position.
            splitPicBean.setCode(i);
            splitPicBean.setDrawable(ContextUtils.getContext().getResources().getDrawable(typedArray.getResourceId(i,-1)));
            list.add(splitPicBean);

        }

        typedArray.recycle();
        return list;
    }


    /**
     * Builds one style per entry of special_export_activity_img, with the name and type arrays
     * read by the same index. Those two arrays must be at least as long as the image array.
     */
    public static List<SpecialExportStyleSelected> getSpecialExport(Context context,String types) {
        List<SpecialExportStyleSelected> list = new ArrayList<>();
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.special_export_activity_img);
        String[] name = context.getResources().getStringArray(R.array.special_export_activity_name);
        String[] type = context.getResources().getStringArray(R.array.special_export_activity_type);
        for (int i = 0; i < typedArray.length(); i++) {
            SpecialExportStyleSelected styleSelected = new SpecialExportStyleSelected();
            styleSelected.setDrawableId(ContextUtils.getContext().getResources().getDrawable(typedArray.getResourceId(i,-1)));
            styleSelected.setName(name[i]);//设置名称
            // Every entry whose type equals the given types is marked selected. If none match,
            // nothing is selected. If types is null, equals returns false for all of them.
            if (type[i].equals(types))  styleSelected.setSelected(true);//设置选中的状态
            styleSelected.setType(type[i]);//设置类型


            list.add(styleSelected);
        }
        return list;
    }

    /**
     * First block of membership perks: icon, name and message come from parallel arrays by index.
     * Every model gets type 0, which tells them apart from getLifememberSecond's entries.
     */
    public static List<LifememberModel> getLifememberFirst(Context context) {
        List<LifememberModel> list = new ArrayList<>();

        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.lifemeber_photo_privilege_detail);
        String[] name = context.getResources().getStringArray(R.array.lifemeber_txt_privilege_detail);
        String[] message = context.getResources().getStringArray(R.array.lifemeber_message_privilege_detail);

        for (int i = 0; i < typedArray.length(); i++) {
            LifememberModel model = new LifememberModel();
            model.setType(0);

            model.setDrawableId(ContextUtils.getContext().getResources().getDrawable(typedArray.getResourceId(i, -1)));
            model.setUser_Message(message[i]);
            model.setUser_Name(name[i]);

            list.add(model);
        }
        return list;

    }


    /**
     * Same shape as getLifememberFirst, but it reads the second set of arrays and gives every
     * model type 1.
     */
    public static List<LifememberModel> getLifememberSecond(Context context) {
        List<LifememberModel> list = new ArrayList<>();

        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.lifember_photo_privilege_detail_second);
        String[] name = context.getResources().getStringArray(R.array.lifemeber_txt_privilege_detail_second);
        String[] message = context.getResources().getStringArray(R.array.lifemeber_message_privilege_detail_second);

        for (int i = 0; i < typedArray.length(); i++) {
            LifememberModel model = new LifememberModel();
            model.setDrawableId(ContextUtils.getContext().getResources().getDrawable(typedArray.getResourceId(i, -1)));

            model.setType(1);
            model.setUser_Message(message[i]);
            model.setUser_Name(name[i]);

            list.add(model);

        }
        return list;

    }

    /**
     * Builds the main-screen entries from four parallel arrays. The title array's length drives
     * the loop, and the code comes from item_main_title_code rather than from the index.
     */
    public static List<MainTitleBean> getMainTitleBeanList(Context context) {
        List<MainTitleBean> list = new ArrayList<>();
        String[] title = context.getResources().getStringArray(R.array.item_main_title_title);
        String[] folder = context.getResources().getStringArray(R.array.main_frg_item_folder);
        String[] animation = context.getResources().getStringArray(R.array.main_frg_item_animation);
        int[] code = context.getResources().getIntArray(R.array.item_main_title_code);
        for (int i = 0; i < title.length; i++) {
            MainTitleBean mainTitleBean = new MainTitleBean();

            mainTitleBean.setCode(code[i]);
            mainTitleBean.setTitle(title[i]);
            mainTitleBean.setFolder(folder[i]);
            mainTitleBean.setAnimation(animation[i]);
            list.add(mainTitleBean);
        }

        return list;
    }


    /**
     * 获取年龄
     */
    public static List<AgeShowBean> getAgeList(Context context) {
        // Reads only the first three entries of both arrays, so each must hold at least three.
        // Entry 0 is the default selection.
        List<AgeShowBean> list = new ArrayList<>();


        String[] stringArray = context.getResources().getStringArray(R.array.age_select_title);
        TypedArray ageSelectUrl = context.getResources().obtainTypedArray(R.array.age_select_url);


        for (int i = 0; i < 3; i++) {
            AgeShowBean ageShowBean = new AgeShowBean();
            ageShowBean.setCode(i);
            if (i == 0) {
                ageShowBean.setSelct(true);
            }
            // The drawable is stored with setAge_Drawable, not setDrawable as in getEaCartoon and
            // getAgeChangeList.
            ageShowBean.setAge_Drawable(ContextUtils.getContext().getResources().getDrawable(ageSelectUrl.getResourceId(i,-1)));
            ageShowBean.setTitle(stringArray[i]);


            list.add(ageShowBean);
        }
        return list;
    }

    /**
     * 获取年龄变化特效
     * @param gender 0 男 1 女
     * @param select 选中的位置
     */
    public static List<AgeShowBean> getAgeChangeList(int gender, int select) {
        // Always returns nine entries, codes 0 to 8, each with age i*10, so the ages run from 0 to
        // 80. Only the entry whose index equals select is marked selected; a value outside 0 to 8
        // leaves none selected.
        List<AgeShowBean> list = new ArrayList<>();

        for (int i = 0; i < 9; i++) {

            AgeShowBean ageShowBean = new AgeShowBean();
            ageShowBean.setCode(i);
            if (i == select) {
                ageShowBean.setSelct(true);
            }

            ageShowBean.setAge(i * 10);
            // Index 0 uses one shared no-change icon for both genders.
            if (i == 0) {
                ageShowBean.setDrawable(R.mipmap.icon_no_age_change);
            } else if (i == 1) {
                // The ternaries pick the man icon only when gender is 0; any other value picks the
                // woman icon.
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man1 : R.mipmap.icon_become_older_woman);
            } else if (i == 2) {
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man2 : R.mipmap.icon_become_older_woman2);
            } else if (i == 3) {
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man3 : R.mipmap.icon_become_older_woman3);
            } else if (i == 4) {
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man4 : R.mipmap.icon_become_older_woman4);
            } else if (i == 5) {
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man5 : R.mipmap.icon_become_older_woman5);
            } else if (i == 6) {
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man6 : R.mipmap.icon_become_older_woman6);
            } else if (i == 7) {
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man7 : R.mipmap.icon_become_older_woman7);
            } else {
                // The final else serves index 8 only, because the loop stops before 9.
                ageShowBean.setDrawable(gender == 0 ? R.mipmap.icon_become_older_man8 : R.mipmap.icon_become_older_woman8);
            }
            list.add(ageShowBean);
        }


        return list;
    }


    /**
     * 获取裁剪按钮列表
     */
    public static List<CropModel> getSizeItem(Context context) {
        // One crop button per title, with its selected and unselected icons read from the same
        // index of two TypedArrays. Index 0 is the default selection.
        List<CropModel> list = new ArrayList<>();

        String[] stringArray = context.getResources().getStringArray(R.array.crop_activity_title);
        TypedArray select_Pic = context.getResources().obtainTypedArray(R.array.crop_activity_select_pic);
        TypedArray unselect_Pic = context.getResources().obtainTypedArray(R.array.crop_activity_unselect_pic);
        for (int i = 0; i < stringArray.length; i++) {
            CropModel cropModel = new CropModel();
            cropModel.setCode(i);

            cropModel.setTitle(stringArray[i]);
            cropModel.setSelect_Drawable(ContextUtils.getContext().getResources().getDrawable(select_Pic.getResourceId(i,-1)));
            cropModel.setNormal_Drawable(ContextUtils.getContext().getResources().getDrawable(unselect_Pic.getResourceId(i,-1)));

            // FREE is set first as the default. Only indices 1 to 5 replace it below, so index 0
            // and any index past 5 stay free-form.
            cropModel.setCropMode(CropMode.FREE);
            if (i == 0) {
                cropModel.setSelect(true);

            }

            if (i == 1) {
                cropModel.setCropMode(CropMode.CIRCLE_SQUARE);
            } else if (i == 2) {
                cropModel.setCropMode(CropMode.RATIO_3_4);
            } else if (i == 3) {
                cropModel.setCropMode(CropMode.RATIO_4_3);
            } else if (i == 4) {
                cropModel.setCropMode(CropMode.RATIO_9_16);
            } else if (i == 5) {
                cropModel.setCropMode(CropMode.RATIO_16_9);
            }
            list.add(cropModel);
        }
        // Both TypedArrays are recycled once the loop has stopped reading them.
        select_Pic.recycle();
        unselect_Pic.recycle();
        return list;
    }


    /**
     * 获取证件尺寸裁剪按钮列表
     */
    public static List<CropModel> getSizeIdItem(Context context) {
        // Only indices 0 and 1 get a crop mode: 5:7 and 3:4. Any later entry keeps whatever
        // CropModel holds by default. Its length comes from crop_activity_size_id_title, so both
        // icon arrays must be at least that long.
        List<CropModel> list = new ArrayList<>();

        String[] stringArray = context.getResources().getStringArray(R.array.crop_activity_size_id_title);
        TypedArray select_Pic = context.getResources().obtainTypedArray(R.array.crop_activity_size_id_pic_select);
        TypedArray unselect_Pic = context.getResources().obtainTypedArray(R.array.crop_activity_size_id_pic_unselect);
        for (int i = 0; i < stringArray.length; i++) {
            CropModel cropModel = new CropModel();
            cropModel.setCode(i);

            cropModel.setTitle(stringArray[i]);
            cropModel.setSelect_Drawable(ContextUtils.getContext().getResources().getDrawable(select_Pic.getResourceId(i, -1)));
            cropModel.setNormal_Drawable(ContextUtils.getContext().getResources().getDrawable(unselect_Pic.getResourceId(i, -1)));

            if (i == 0) {
                cropModel.setCropMode(CropMode.RATIO_5_7);
            } else if (i == 1) {
                cropModel.setCropMode(CropMode.RATIO_3_4);
            }
            list.add(cropModel);
        }
        return list;
    }


    /**
     * 电商裁剪按钮列表
     */
    public static List<CropModel> getSizeShopItem(Context context) {
        List<CropModel> list = new ArrayList<>();
        // The count is fixed at two, so each of the three shop arrays must hold at least two
        // entries.
        for (int i = 0; i < 2; i++) {
            CropModel model = new CropModel();
            model.setCode(i);
            // The arrays are fetched again on each pass of the loop. Only index i is read from
            // them.
            String[] stringArray = context.getResources().getStringArray(R.array.crop_activity_shop_title);
            TypedArray select = context.getResources().obtainTypedArray(R.array.crop_activity_shop_select);
            TypedArray unselect = context.getResources().obtainTypedArray(R.array.crop_activity_shop_unselect);

            // Both shop buttons use the same square crop mode; only their titles and icons differ.
            model.setCropMode(CropMode.CIRCLE_SQUARE);//默认方形

            model.setSelect_Drawable(ContextUtils.getContext().getResources().getDrawable(select.getResourceId(i,-1)));
            model.setNormal_Drawable(ContextUtils.getContext().getResources().getDrawable(unselect.getResourceId(i,-1)));
            model.setTitle(stringArray[i]);

            list.add(model);
        }
        return list;
    }

    /**
     * One model per entry of sex_select_item. The first entry gets code 1 and is selected; every
     * later entry gets code 0.
     */
    public static List<SexSelectModel> getSexSelect(Context context){
        List<SexSelectModel> list = new ArrayList<>();
        String[] stringArray = context.getResources().getStringArray(R.array.sex_select_item);

        for (int i = 0; i < stringArray.length; i++) {
            SexSelectModel model = new SexSelectModel();
            if (i == 0){
                model.setCode(1);
                model.setSelect(true);
            } else {
                model.setCode(0);
            }
            model.setTxt(stringArray[i]);

            list.add(model);
        }
        return list;
    }


    /**
     * One model per label. Its code is the index and its sex value comes from the same index of
     * hair_sex_code, which must be at least as long. The first entry is the default selection.
     */
    public static List<HairSelectModel> getHairModel(Context context){
        List<HairSelectModel> list = new ArrayList<>();
        String[] stringArray = context.getResources().getStringArray(R.array.hair_sex_select);
        String[] hairSex = context.getResources().getStringArray(R.array.hair_sex_code);


        for (int i = 0; i < stringArray.length; i++) {
            HairSelectModel selectModel = new HairSelectModel();
            if (i == 0) selectModel.setSelect(true);
            selectModel.setTxt(stringArray[i]);
            selectModel.setCode(i);
            selectModel.setSex(hairSex[i]);

            list.add(selectModel);
        }

        return list;
    }

    /**
     * Builds filter entries with code equal to the index. The name comes from
     * special_export_activity_type, the same array getSpecialExport uses for types. That keeps a
     * filter and an export style at the same index tied to the same type string, and requires that
     * array to be at least as long as filter_activity_name.
     */
    public static List<MainTitleBean> getFilterBeanList(Context context) {
        List<MainTitleBean> list = new ArrayList<>();
        String[] title = context.getResources().getStringArray(R.array.filter_activity_name);
        String[] folder = context.getResources().getStringArray(R.array.filter_folder);
        String[] animation = context.getResources().getStringArray(R.array.filter_animation);
        String[] types = context.getResources().getStringArray(R.array.special_export_activity_type);
        for (int i = 0; i < title.length; i++) {
            MainTitleBean mainTitleBean = new MainTitleBean();

            mainTitleBean.setCode(i);
            mainTitleBean.setTitle(title[i]);
            mainTitleBean.setFolder(folder[i]);
            mainTitleBean.setAnimation(animation[i]);
            mainTitleBean.setName(types[i]);
            list.add(mainTitleBean);
        }

        return list;
    }
}
