/*
 * Holds the string constants the dialog classes share. These are style, layout and view-id
 * resource names that IdentifierGetter resolves at runtime, plus the HTML-formatted message texts.
 * Fields in an interface are implicitly public static final, so callers read them as
 * AntiaddictionConstantsHolder.NAME. Renaming a resource in the layouts means changing the
 * matching string here, because the link is made only by name.
 */
package com.garvito.aa.dialog;

public interface AntiaddictionConstantsHolder {
    String DIALOG_STYLE_NAME = "AntiSystemDialogWindow";
    /**
     * Resource type passed to IdentifierGetter.getIdentifier for view ids, as opposed to layout or
     * style.
     */
    String DIALOG_RES_TYPE_ID = "id";

    /*************************************************Dialog禁止游戏内付费********************************************************************/
    String DIALOG_CHECK_PAY = "aa_check_pay_dialog";
    String DIALOG_CHECK_PAY_ID_CARD_OK_BUTTON = "aa_id_card_ok";
    String DIALOG_CHECK_PAY_TEXT_VIEW_ID = "aa_check_pay_note";
    String DIALOG_CHECK_PAY_TEXT_VIEW_DESC = "亲爱的用户，根据国家相关法规规定，<font color = '#f14d27'>您暂时无法在游戏内付费</font>，请理性消费，合理安排游戏时间。";

    /*************************************************健康系统说明********************************************************************/
    String DIALOG_DETAIL_INFO = "aa_detail_info_dialog";
    String DIALOG_DETAIL_INFO_OK_BUTTON = "aa_detail_info_web_view";
    String DIALOG_DETAIL_INFO_WEB_VIEW_ID = "aa_detail_info_button";
    /**
     * Page that AntiaddictionDetailInfoDialog loads into its WebView.
     */
    String DIALOG_DETAIL_INFO_WEB_VIEW_URL_LINK = "https://www.gamestudio.example/gametimeinstructions";
    /*************************************************游客模式提示********************************************************************/
    String DIALOG_TOURISTS_MODE_PROMPT = "aa_tourists_mode_prompt";
    String DIALOG_TOURISTS_MODE_PROMPT_OK_BUTTON = "aa_tourists_mode_ok";
    /**
     * Same string as the layout name on the line above. It is resolved with the "id" type, so it
     * refers to a view id, not the layout.
     */
    String DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_ID = "aa_tourists_mode_prompt";
    /**
     * Each PREFIX opens a <font> span and its SUFFIX closes it. Dynamic text placed between them
     * is highlighted, so each pair must be changed together.
     */
    String DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX = "亲爱的用户，根据国家新闻出版署《关于未成年人沉迷网络游戏的通知》，<font color = '#f14d27'>";
    String DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX = "</font>为避免影响游戏体验，请尽快完成实名认证。我们将严格保护您的个人信息安全。";
    /*************************************************未成年模式提示********************************************************************/
    String DIALOG_NONAGE_MODE_PROMPT = "aa_nonage_mode_prompt";
    String DIALOG_NONAGE_MODE_PROMPT_OK_BUTTON = "aa_nonage_ok";
    /**
     * Like the tourists-mode pair, this matches the layout name but is resolved as a view id.
     */
    String DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_ID = "aa_nonage_mode_prompt";
    String DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX = "亲爱的用户，根据国家新闻出版署《关于未成年人沉迷网络游戏的通知》<font color = '#f14d27'>";
    String DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX = "</font>记得劳逸结合，合理安排游戏时间～";
    /*************************************************已超出防沉迷系统游戏时长********************************************************************/
    String DIALOG_GAME_TIME_OUT = "aa_game_timeout_dialog";
    /**
     * Same button name as the check-pay and real-name dialogs. Each lookup is scoped to its own
     * inflated layout.
     */
    String DIALOG_GAME_TIME_OUT_OK_BUTTON = "aa_id_card_ok";
    String DIALOG_GAME_TIME_OUT_TEXT_VIEW_ID = "aa_game_timeout_note";
    /**
     * The "\n" here and in the suffix is turned into <br /> by AntiUserGameTimeOutDialogBuilder
     * before Html.fromHtml. Without that, the breaks would collapse into spaces.
     */
    String DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_PREFIX = "【健康提示】亲爱的用户，\n<font color = '#f14d27'>";
    String DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_SUFFIX = "</font>\n记得劳逸结合，合理安排游戏时间哟～";
    /*************************************************实名认证********************************************************************/
    String DIALOG_REAL_NAME = "aa_real_name_dialog";
    String DIALOG_REAL_NAME_OK_BUTTON = "aa_id_card_ok";
    String DIALOG_REAL_NAME_CLOSE_BUTTON = "aa_id_card_close";
    String DIALOG_REAL_NAME_EDIT_TEXT_USER_NAME = "aa_real_name_username";
    String DIALOG_REAL_NAME_EDIT_TEXT_ID_CARD = "aa_real_name_id_card";
    String DIALOG_REAL_NAME_TEXT_VIEW_ID = "aa_real_name_note";
    String DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC = "亲爱的用户，根据国家相关法规规定，<font color = '#f14d27'>未实名认证账号游戏体验时间不能超过1小时，且不能在游戏内充值付费。</font>请尽快完成实名认证。";

    /**
     * Alternative text for the case where the one-hour trial within 15 days has already been used
     * up.
     */
    String DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC_1 = "亲爱的用户，根据国家相关法规规定，<font color = '#f14d27'>未实名认证账号游戏体验时间15天内累计不能超过1小时，您已体验达到1小时。</font>尽快完成实名认证可继续体验游戏。";

    String DIALOG_REAL_NAME_TEXT_VIEW_ID_CARD_TOAST = "aa_id_card_toast";
    /*************************************************实名实名未成年各个状态提示********************************************************************/
    /***实名未成年提示***/
    String DIALOG_REAL_NAME_NONAGE = "aa_real_name_nonage_dialog";
    String DIALOG_REAL_NAME_NONAGE_OK_BUTTON = "aa_id_card_ok";
    String DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_ID = "aa_real_name_nonage_note";
    /**
     * Opens two <font> spans. The first closes within this string, and the second is closed by the
     * matching SUFFIX around the inserted text.
     */
    String DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_PREFIX = "实名认证成功！\n您还未成年，根据国家相关法规规定，\n <font color = '#f14d27'>未成年人仅可在周五、周六、周日以及法定节假日每日20:00-21:00进行游戏。</font> \n <font color = '#f14d27'>";
    String DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_SUFFIX = "</font> \n 欢迎继续体验游戏哟～";

    /***实名成年提示***/
    String DIALOG_REAL_NAME_ADULT = "aa_real_name_adult_dialog";
    String DIALOG_REAL_NAME_ADULT_OK_BUTTON = "aa_id_card_ok";
    String DIALOG_REAL_NAME_ADULT_TEXT_VIEW_ID = "aa_real_name_adult_note";
    /**
     * Plain text with no HTML tags. Its "\n" breaks stay line breaks only if the caller keeps
     * them.
     */
    String DIALOG_REAL_NAME_ADULT_TEXT_VIEW_DESC = "实名认证成功！\n您不会受到防沉迷系统时间限制，\n继续畅快体验游戏吧～";
}
