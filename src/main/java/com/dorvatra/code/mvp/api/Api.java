/*
 * Central table of the server's base address and the relative endpoint paths used by the Retrofit
 * interfaces in this package. Paths are grouped into login, enterprise and regulator sections.
 * Each one is referenced from an @GET, @POST or @DELETE annotation on an interface method.
 * Segments in braces, such as {typeId}, are replaced at call time by the method argument that
 * carries the matching @Path name.
 */
package com.dorvatra.code.mvp.api;

/**
 * Holds only static strings. The path constants are static final because Java annotation values
 * must be compile-time constants. Most are package-private, so only code in this package can name
 * them.
 */
public class Api {
    /**
     * Public, static and not final, so any code may reassign it at runtime. It is not read by an
     * annotation, so unlike the paths it need not be a constant.
     */
    public static String BASE_URL = "https://api.service.example";
    /**
     * Also public and mutable; it currently holds the same value as BASE_URL.
     */
    public static String BASE_URL_TEST = "https://api.service.example";

    //登录模块

    /**
     * 登录
     */
    public static final String SIGN_IN = "/user/login";
    /**
     * 发送短信验证码
     */
    static final String SMSCODE = "/sms/send";
    /**
     * 注册
     */
    static final String REGISTER = "/enterprise/register";
    /**
     * 获取行业列表
     */
    static final String INDUSTRY = "/industry/allList";
    /**
     * 获取街道列表
     */
    static final String STREETBYAREA = "/back/detectionArea/streetByArea";
    /**
     * 忘记密码
     */
    static final String ChangePsw = "/user/forget";

    //企业模块

    /**
     * 企业详情
     */
    static final String COMPANY_Detail = "/enterprise/detail";

    /**
     * 修改头像
     */
    static final String COMPANY_ChangeHeadImg = "/enterprise/changeEnterpriseHeadImg";

    /**
     * 修改企业名称
     */
    static final String COMPANY_Modify = "/enterprise/changeEnterpriseName";

    /**
     * 修改企业登录密码
     */
    static final String COMPANY_ModifyPwd = "/user/changePsw";

    /**
     * 获取评分类型
     */
    static final String COMPANY_ScoreType = "/scoringItemType/allList";

    /**
     * 选择评分项目
     */
    static final String COMPANY_ScoringItem = "/enterprise/scoringItem/allList/{typeId}";

    /**
     * 从监管端选择评分项目
     */
    static final String COMPANY_ScoringItemFromJG = "/enterprise/scoringItem/allEnterpriseScoreList/{typeId}/{id}";

    /**
     * 文件上传
     */
    static final String COMPANY_UploadFile = "/uploadFile";

    /**
     * 上传资料
     */
    static final String COMPANY_UploadMaterial = "/enterprise/scoringItem/addMaterial";

    /**
     * 删除资料
     */
    static final String COMPANY_DELETE_Material = "/enterprise/scoringItem/delete/{fileId}";

    /**
     * 获取整改通知列表
     */
    static final String COMPANY_NoteList = "/remark/list/{enterpriseId}";

    /**
     * 获取我的通知
     */
    static final String COMPANY_MyNoteList = "/remark/myList";

    /**
     * 添加备注
     */
    static final String COMPANY_NoteAdd = "/remark/add";
    /**
     * DELETE path used by getDeleteRemark; {id} takes the remark id, so 12 gives
     * /remark/delete/12.
     */
    static final String COMPANY_DELETE_remark = "/remark/delete/{id}";
    static final String COMPANY_Note_details = "/remark/detail/{id}";

    /**
     * The question list and the material-status list below are both read into List<ScoreTypeBean>,
     * so they share one response shape.
     */
    static final String COMPANY_Issues_list = "/scoringItemType/questionList";
    static final String COMPANY_material_state = "/scoringItemType/materialList";



    //监管模块
    static final String REGULATORS_ScoreRecord = "/enterprise/scoreRecord/staticInfo";
    static final String REGULATORS_ScoreRecord_industry = "/enterprise/scoreRecord/industryStatic";
    static final String REGULATORS_ScoreRecord_mouth = "/enterprise/scoreRecord/monthStatic";
    /**
     * The {id} here is filled by getExterpriseScoreData.
     */
    static final String REGULATORS_Exterprise_scoredata = "/regulatory/enterprise/enterpriseTypes/{id}";
    /**
     * Takes two segments in order, so enterpriseId 5 and typeId 2 give
     * /regulatory/enterprise/enterpriseTypes/5/2.
     */
    static final String REGULATORS_Exterprise_data = "/regulatory/enterprise/enterpriseTypes/{enterpriseId}/{typeId}";
    /**
     * This path and the mustDetail path below both yield ScoreDetailsBean for one scoring item id,
     * through two separate regulator methods.
     */
    static final String REGULATORS_Exterprise_details = "/enterprise/scoringItem/detail/{id}";
    static final String REGULATORS_Exterprise_details_JG = "/enterprise/scoringItem/mustDetail/{id}";
    /**
     * Form-encoded POST target for submitting one item's score together with its attachment names
     * and urls.
     */
    static final String REGULATORS_Exterprise_uploaddata = "/regulatory/enterprise/scoringEnterprise";
    static final String REGULATORS_Exterprise_allbylatlog = "regulatory/enterprise/distanceList";
    static final String REGULATORS_Exterprise_detail = "/regulatory/enterprise/detail/{id}";

    static final String REGULATORS_Exterprise_All = "/regulatory/enterprise/allList";

    /**
     * The bonus paths form a set: add by enterprise id, read back by the bonus record's {id}, and
     * update by that same id.
     */
    static final String REGULATORS_Exterprise_add_Score = "/regulatory/enterprise/bonus/add";
    static final String  REGULATORS_Exterprise_add_Score_query = "/regulatory/enterprise/bonus/detail/{id}";
    static final String REGULATORS_Exterprise_add_Score_update = "/regulatory/enterprise/bonus/update";
    static final String REGULATORS_Exterprise_lssues = "/scoringItemType/enterpriseQuestionList/{enterpriseId}";
    /**
     * Read with GET by getExterpriseSubmitScore, which passes the enterprise id in the path.
     */
    static final String REGULATORS_Exterprise_submit_Score = "/regulatory/enterprise/scoringEnterprise/{enterpriseId}";
}
