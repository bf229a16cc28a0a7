/*
 * Builds every server endpoint URL once, when the class is loaded, by appending the endpoint name
 * to a single base address. Only the URL is fixed here, and nothing in this class sets the request
 * method, parameters or headers.
 */
package com.alralix.allknow.intel;

/**
 * 接口地址：每个接口为 服务器地址 + 接口名。服务器地址取系统属性 allknow.server，
 * 默认是本机的 http://127.0.0.1:8089/
 */
public class HjhInterface {

    /**
     * This must stay above the endpoint fields. Static fields are initialised in source order, so
     * an endpoint declared before BASE would see null and become the text null followed by its
     * name.
     */
    public static final String BASE = base();

    private static String base() {
        // The property is read once per class load and a later change has no effect on any URL, so
        // it has to be set before this class is first used.
        String url = System.getProperty("allknow.server", "http://127.0.0.1:8089/");
        // A base without a final slash gets one, so every endpoint name follows a slash instead of
        // being glued onto the port or path.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * BASE comes from a method call, so none of these values are compile-time constants. Callers
     * therefore read them at run time instead of having the text copied in, which is what lets the
     * property take effect. Each value is the base plus exactly its own name, spelling and case
     * included, so editing a value changes the path sent to the server.
     */
    public static final String user_login = BASE + "user_login";
    public static final String user_register = BASE + "user_register";
    public static final String get_verify_code = BASE + "get_verify_code";
    public static final String verify_code = BASE + "verify_code";
    public static final String update_password = BASE + "update_password";
    public static final String modify_password = BASE + "modify_password";
    public static final String verify_password = BASE + "verify_password";
    public static final String update_phone = BASE + "update_phone";
    public static final String update_name = BASE + "update_name";
    public static final String update_sex = BASE + "update_sex";
    public static final String update_address = BASE + "update_address";
    public static final String upload_photo = BASE + "upload_photo";
    public static final String update_user_photo = BASE + "update_user_photo";
    public static final String get_user_info = BASE + "get_user_info";
    public static final String user_exit = BASE + "user_exit";
    public static final String get_shoplist = BASE + "get_shoplist";
    public static final String get_shopdetails = BASE + "get_shopdetails";
    public static final String apply_card = BASE + "apply_card";
    public static final String reset_card = BASE + "reset_card";
    public static final String getBussnessList = BASE + "getBussnessList";
    public static final String deleteBusiness = BASE + "deleteBusiness";
    public static final String add_card = BASE + "add_card";
    public static final String get_topiclist = BASE + "get_topiclist";
    public static final String get_topic_detail = BASE + "get_topic_detail";
    public static final String add_topic = BASE + "add_topic";
    public static final String delete_topic = BASE + "delete_topic";
    public static final String search_topic = BASE + "search_topic";
    public static final String my_release_list = BASE + "my_release_list";
    public static final String get_Activity_list = BASE + "get_Activity_list";
    public static final String get_activity_detail = BASE + "get_activity_detail";
    public static final String get_preferential_list = BASE + "get_preferential_list";
    public static final String get_zan_count = BASE + "get_zan_count";
    public static final String get_comment_list = BASE + "get_comment_list";
    public static final String get_comment_count = BASE + "get_comment_count";
    public static final String add_comment = BASE + "add_comment";
    public static final String like = BASE + "like";
    public static final String dismiss_like = BASE + "dismiss_like";
    public static final String select_like = BASE + "select_like";
    public static final String concern = BASE + "concern";
    public static final String dismiss_concern = BASE + "dismiss_concern";
    public static final String select_focus = BASE + "select_focus";
    public static final String my_collect_list = BASE + "my_collect_list";
    public static final String delete_collect = BASE + "delete_collect";
    public static final String get_province = BASE + "get_province";
    public static final String get_city = BASE + "get_city";
    public static final String get_brand = BASE + "get_brand";
    public static final String get_brand_img = BASE + "get_brand_img";
    public static final String get_category = BASE + "get_category";
    public static final String get_range = BASE + "get_range";
    public static final String home_banner = BASE + "home_banner";
    public static final String get_focus = BASE + "get_focus";
    public static final String tab_title = BASE + "tab_title";
    public static final String tab_list = BASE + "tab_list";
    public static final String tab_details = BASE + "tab_details";
    public static final String update_version = BASE + "update_version";
    public static final String commit_suggestion = BASE + "commit_suggestion";
}
