/*
 * Holds the app's module switches and its home page style choice. A static modules array lists 32
 * module keys in a fixed order, and sortId maps a key to its position there. Each instance keeps
 * one boolean per key with its own default, plus the navigation bar list and the main style
 * string. The nested MainStyle enum pairs each home style key with a number from 1 to 12 and can
 * look the key up by that number. The static array and the enum constants are shared by every
 * instance, so changing either through its setters affects all callers.
 */
package com.zx.baiyuelvyou2014070300011.entity;

import java.util.List;

public class AppConfig {
    /**
     * The order here fixes the index that sortId returns: module_shop is 0, module_news 5,
     * module_vote 31. Each key has a boolean field of the same name below, declared in a different
     * order. The array is public, static and not final, so setModules or a direct write replaces
     * it for every instance, and inserting a key in the middle shifts the index of every key after
     * it.
     */
    public static String[] modules = new String[]{
            "module_shop",
            "module_enterprise",
            "module_deal",
            "module_user",
            "module_more",
            "module_news",
            "module_shopC",
            "module_shopD",
            "module_enterprise_yellowpage",
            "module_product",
            "module_yaoyiyao",
            "module_search",
            "module_saoyisao",
            "module_nearby_shops",
            "module_help",
            "module_agent_join",
            "module_department",
            "module_imagecollection",
            "module_imgtextcollection",
            "module_deal_supply",
            "module_deal_buy",
            "module_my_position",
            "module_join_us",
            "module_enterprise_culture",
            "module_offcial_website",
            "module_onekey_dail",
            "module_contact_us",
            "module_weather",

            "module_shopB",
            "module_video",
            "module_cart",
            "module_vote",
    };

    /**
     * 返回模块名在 modules 中的下标，找不到或为空时返回 0
     */
    public int sortId(String str) {
        // Matching uses String.equals, so it is exact and case-sensitive: "Module_news" or
        // "module_news " finds nothing. Because module_shop sits at index 0, a result of 0 comes
        // back alike for module_shop, an unknown key, null and empty input, and callers cannot
        // tell these apart from the return value.
        if (str != null && !str.equals("")) {
            // The linear scan returns the first match, so "module_cart" gives 30.
            for (int i = 0; i < modules.length; i++) {
                if (str.equals(modules[i])) {
                    return i;
                }
            }
        } else {
            return 0;
        }
        // Reached only when the key is non-empty and absent from the array.
        return 0;
    }

    /**
     * As declared, each constant's index runs from 1 to 12 in declaration order, so index equals
     * ordinal() + 1 unless setIndex changes it.
     */
    public enum MainStyle {
        STYLE_SHOP("main_style_shop", 1),
        STYLE_SLIDE("main_style_slide", 2),
        STYLE_Win8("main_style_win8", 3),
        STYLE_LightGreen("main_style_lightgreen", 4),
        STYLE_GridView("main_style_gridview", 5),
        STYLE_Clover("main_style_clover", 6),
        STYLE_Circle("main_style_circle", 7),
        STYLE_HomeList("main_style_homelist", 8),
        STYLE_BIGSCREEN("main_style_bigscreen", 9),
        STYLE_Furniture("main_style_furniture", 10),
        STYLE_Color("main_style_color", 11),
        STYLE_Colorful("main_style_colorful", 12);

        /**
         * Distinct from Enum.name(): name() gives the constant identifier, e.g. STYLE_Win8, while
         * getName() gives this field, e.g. main_style_win8.
         */
        private String name;
        private int index;

        private MainStyle(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Scans values() in declaration order and returns the key of the first constant whose
         * index matches, so getName(3) gives main_style_win8. Any number with no match, such as 0
         * or 13, yields null, which callers must handle before using the result.
         */
        public static String getName(int index) {
            String name = null;
            for (MainStyle mainStyle : MainStyle.values()) {
                if (mainStyle.getIndex() == index) {
                    name = mainStyle.name;
                    break;
                }
            }
            return name;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so setName and setIndex change the constant
         * for the whole process. After setIndex, the static getName(int) lookup follows the new
         * number, and if two constants share an index the earlier-declared one wins.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Null until setNavigationBar runs; the getter returns the stored list reference itself.
     */
    List<AppConfigNav> navigationBar;
    /**
     * Kept as plain text, not a MainStyle; nothing here ties it to the enum's keys.
     */
    String main_style;//首页样式的配置
    /**
     * These defaults hold until a setter overrides them. Twelve modules start enabled (shop,
     * enterprise, deal, user, more, saoyisao, yaoyiyao, nearby_shops, search, agent_join, help,
     * contact_us) and the other 20 start disabled.
     */
    boolean module_shop = true;//购买
    boolean module_enterprise = true;//企业
    boolean module_deal = true;
    boolean module_user = true;//我
    boolean module_more = true;//更多
    boolean module_news = false;//新闻
    boolean module_shopC = false;
    boolean module_shopD = false;
    boolean module_enterprise_yellowpage = false;//黄页
    boolean module_product = false;
    boolean module_department = false;//部门
    boolean module_saoyisao = true; //扫一扫
    boolean module_yaoyiyao = true; //摇一摇
    boolean module_nearby_shops = true; //附近店铺
    boolean module_search = true;
    boolean module_agent_join = true;
    boolean module_help = true; //帮助
    boolean module_imagecollection = false;
    boolean module_imgtextcollection = false; //图文采集
    boolean module_deal_supply = false; //供应商
    boolean module_deal_buy = false; //采购商
    boolean module_my_position = false; //我身处何方
    boolean module_join_us = false; //加入我们
    boolean module_enterprise_culture = false; //企业文化
    boolean module_offcial_website = false; //官方网站
    boolean module_onekey_dail = false; //一键拨号
    boolean module_contact_us = true; //联系我们
    boolean module_weather = false;

    /**
     * These four keys sit at the end of modules, at indices 28 to 31, and all default to off.
     */
    boolean module_shopB = false;
    boolean module_video = false;
    boolean module_cart = false;
    boolean module_vote = false;

    public List<AppConfigNav> getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(List<AppConfigNav> navigationBar) {
        this.navigationBar = navigationBar;
    }

    public boolean isModule_shop() {
        return module_shop;
    }

    public void setModule_shop(boolean module_shop) {
        this.module_shop = module_shop;
    }

    public boolean isModule_enterprise() {
        return module_enterprise;
    }

    public void setModule_enterprise(boolean module_enterprise) {
        this.module_enterprise = module_enterprise;
    }

    public boolean isModule_deal() {
        return module_deal;
    }

    public void setModule_deal(boolean module_deal) {
        this.module_deal = module_deal;
    }

    public boolean isModule_user() {
        return module_user;
    }

    public void setModule_user(boolean module_user) {
        this.module_user = module_user;
    }

    public boolean isModule_more() {
        return module_more;
    }

    public void setModule_more(boolean module_more) {
        this.module_more = module_more;
    }

    public boolean isModule_news() {
        return module_news;
    }

    public void setModule_news(boolean module_news) {
        this.module_news = module_news;
    }

    public boolean isModule_shopD() {
        return module_shopD;
    }

    public void setModule_shopD(boolean module_shopD) {
        this.module_shopD = module_shopD;
    }


    public boolean isModule_shopB() {
        return module_shopB;
    }

    public void setModule_shopB(boolean module_shopB) {
        this.module_shopB = module_shopB;
    }

    public boolean isModule_enterprise_yellowpage() {
        return module_enterprise_yellowpage;
    }

    public void setModule_enterprise_yellowpage(
            boolean module_enterprise_yellowpage) {
        this.module_enterprise_yellowpage = module_enterprise_yellowpage;
    }

    public boolean isModule_product() {
        return module_product;
    }

    public void setModule_product(boolean module_product) {
        this.module_product = module_product;
    }

    public boolean isModule_department() {
        return module_department;
    }

    public void setModule_department(boolean module_department) {
        this.module_department = module_department;
    }

    public boolean isModule_saoyisao() {
        return module_saoyisao;
    }

    public void setModule_saoyisao(boolean module_saoyisao) {
        this.module_saoyisao = module_saoyisao;
    }


    public boolean isModule_yaoyiyao() {
        return module_yaoyiyao;
    }

    public void setModule_yaoyiyao(boolean module_yaoyiyao) {
        this.module_yaoyiyao = module_yaoyiyao;
    }

    public boolean isModule_nearby_shops() {
        return module_nearby_shops;
    }

    public void setModule_nearby_shops(boolean module_nearby_shops) {
        this.module_nearby_shops = module_nearby_shops;
    }


    public boolean isModule_search() {
        return module_search;
    }

    public void setModule_search(boolean module_search) {
        this.module_search = module_search;
    }

    public boolean isModule_agent_join() {
        return module_agent_join;
    }

    public void setModule_agent_join(boolean module_agent_join) {
        this.module_agent_join = module_agent_join;
    }

    public boolean isModule_help() {
        return module_help;
    }

    public void setModule_help(boolean module_help) {
        this.module_help = module_help;
    }

    public boolean isModule_imagecollection() {
        return module_imagecollection;
    }

    public void setModule_imagecollection(boolean module_imagecollection) {
        this.module_imagecollection = module_imagecollection;
    }

    public boolean isModule_imgtextcollection() {
        return module_imgtextcollection;
    }

    public void setModule_imgtextcollection(boolean module_imgtextcollection) {
        this.module_imgtextcollection = module_imgtextcollection;
    }

    public boolean isModule_deal_supply() {
        return module_deal_supply;
    }

    public void setModule_deal_supply(boolean module_deal_supply) {
        this.module_deal_supply = module_deal_supply;
    }

    public boolean isModule_deal_buy() {
        return module_deal_buy;
    }

    public void setModule_deal_buy(boolean module_deal_buy) {
        this.module_deal_buy = module_deal_buy;
    }


    public boolean isModule_my_position() {
        return module_my_position;
    }

    public void setModule_my_position(boolean module_my_position) {
        this.module_my_position = module_my_position;
    }

    public boolean isModule_join_us() {
        return module_join_us;
    }

    public void setModule_join_us(boolean module_join_us) {
        this.module_join_us = module_join_us;
    }

    public boolean isModule_enterprise_culture() {
        return module_enterprise_culture;
    }

    public void setModule_enterprise_culture(boolean module_enterprise_culture) {
        this.module_enterprise_culture = module_enterprise_culture;
    }

    public boolean isModule_offcial_website() {
        return module_offcial_website;
    }

    public void setModule_offcial_website(boolean module_offcial_website) {
        this.module_offcial_website = module_offcial_website;
    }

    public boolean isModule_onekey_dail() {
        return module_onekey_dail;
    }

    public void setModule_onekey_dail(boolean module_onekey_dail) {
        this.module_onekey_dail = module_onekey_dail;
    }

    public boolean isModule_contact_us() {
        return module_contact_us;
    }

    public void setModule_contact_us(boolean module_contact_us) {
        this.module_contact_us = module_contact_us;
    }

    public boolean isModule_weather() {
        return module_weather;
    }

    public void setModule_weather(boolean module_weather) {
        this.module_weather = module_weather;
    }

    public String getMain_style() {
        return main_style;
    }

    public void setMain_style(String main_style) {
        this.main_style = main_style;
    }

    public boolean isModule_shopC() {
        return module_shopC;
    }

    public void setModule_shopC(boolean module_shopC) {
        this.module_shopC = module_shopC;
    }

    public boolean isModule_video() {
        return module_video;
    }

    public void setModule_video(boolean module_video) {
        this.module_video = module_video;
    }

    public boolean isModule_cart() {
        return module_cart;
    }

    public void setModule_cart(boolean module_cart) {
        this.module_cart = module_cart;
    }

    /**
     * Returns the shared array itself, so writing an element through the result changes what
     * sortId finds for every instance.
     */
    public static String[] getModules() {
        return modules;
    }

    /**
     * Replaces the shared array for all instances. If null is passed, the next sortId call with a
     * non-empty key throws NullPointerException at modules.length, while null or empty keys still
     * return 0.
     */
    public static void setModules(String[] modules) {
        AppConfig.modules = modules;
    }

    public boolean isModule_vote() {
        return module_vote;
    }

    public void setModule_vote(boolean module_vote) {
        this.module_vote = module_vote;
    }
}
