/*
 * Holds one configuration record as a serializable bean of integer flags, strings, a long and
 * integer lists. The no-argument constructor gives a fixed set of fields their starting values
 * before any setter runs. Callers build an instance, overwrite values through the setters and read
 * them back through the getters. Each accessor reads or writes exactly one field, with no checks,
 * conversions or derived values. Lists pass by reference in both directions. toString first offers
 * the call to PatchProxy and builds its own text only when the proxy result is not marked as
 * supported.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default Java serialization writes every instance field declared below, so each value stored here
 * must itself be serializable when the object is written. The static changeQuickRedirect is not
 * part of that form.
 */
public class ConfigEntity implements Serializable {
    /**
     * Static, so one value is shared by every instance and never travels with a serialized object.
     * Nothing in this class assigns it; its only use is as the redirect argument handed to
     * PatchProxy.proxy in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned explicitly so the stream identity stays the same across edits to the field list.
     * Changing this number makes streams written under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6709023610341020272L;
    /**
     * None of the int fields is range-checked anywhere in this class, so any int a setter receives
     * is kept as given. Fields the constructor does not name, such as ageAppropriateShowMoment,
     * agreementBtnShow or couponFlag, start at Java's default of 0.
     */
    private int ageAppropriate;
    private int ageAppropriatePosition;
    private int ageAppropriateShowMoment;
    /**
     * Like most String fields here, this stays null until setAgeAppropriateUrl is called. toString
     * then prints it as ageAppropriateUrl='null', which cannot be told apart from a stored literal
     * text null.
     */
    private String ageAppropriateUrl;
    private int agreementBtnShow;
    private int antiFraudPropaganda;
    /**
     * Starts as an empty string rather than null, along with domain, payReport, extKeys,
     * ruleOutAndroidIds and both simulator version strings. Callers may still store null through
     * the setter.
     */
    private String callback;
    private String categoryId;
    private String changePwdPath;
    private String childPolicyprotocalUrl;
    private String company;
    private int confidentialEnable;
    private String confidentialUrl;
    private int couponFlag;
    private int cusRegisterBindMoblie;
    private int customerRegisterEntrance;
    private String customerServiceContact;
    private String customerServicePath;
    private String destroyAccountPath;
    private String deviceManagerPath;
    private String domain;
    private String endTime;
    private String extKeys;
    private int fillRandomPassword;
    private String findPwdPath;
    private int floatBtnFlag;
    private String floatBtnH5Url;
    private int floatBtnPercentage;
    private String floatBtnSchemeId;
    private int hostType;
    /**
     * Null on a fresh instance; only setId fills it. It is the first value toString prints.
     */
    private String id;
    private String imagesPath;
    private int independentEntrance;
    private int internalTest;
    /**
     * Starts false by Java default. Its reader is named isIsBind because the boolean getter prefix
     * is put in front of a field that already begins with is.
     */
    private boolean isBind;
    private int isCheckUpdate;
    private int isChildPrivacyPolicy;
    private int isCustomerRegister;
    /**
     * The constructor sets this to true, so a freshly built instance reports isIsDefault() == true
     * until setIsDefault(false) is called.
     */
    private boolean isDefault;
    private int isFoldingPaymentMethod;
    private int isPrivacyPolicy;
    private int isRationalPay;
    private int isRecommendPay;
    private int isUserCenterFeature;
    private int isVisitorLogin;
    private int isVisitorRegisterUpdate;
    private int logoDisplay;
    private int logoutBtnShow;
    /**
     * Like the other List<Integer> fields, the constructor gives this an empty list, so a fresh
     * instance never returns null from its getter. The setter can replace the list with any list,
     * including null.
     */
    private List<Integer> loginLogic;
    private int loginMainPage;
    private List<Integer> loginMainPageThirdParty;
    private int loginPageCanBeClose;
    private int loginQuickSwitchOpen;
    private int loginSecondPage;
    private List<Integer> loginSecondPageThirdParty;
    private int mobileBindPopUp;
    private int mobileRegister;
    private String name;
    /**
     * Declared as Object, so any value can be stored. For serialization to succeed, the object
     * held here at write time must itself be serializable; otherwise writing the entity fails with
     * NotSerializableException.
     */
    private Object operator;
    private List<Integer> passwordFreePayment;
    private int payAuthenticate;
    private int payMode;
    private List<Integer> payModeNew;
    private int payPage;
    private String payReport;
    /**
     * The element type is PayEntity, and the list starts empty from the constructor. toString
     * prints it through the list's own toString, which in turn uses each PayEntity's toString.
     */
    private List<PayEntity> payShow;
    private int permissionWithdrawBtnShow;
    private String personInfoList;
    private String personInfoListShare;
    private int policyAgreementStatus;
    private int preventionAddiction;
    private String privacyPolicyProtocolText;
    private String privacyPolicyprotocalDigest;
    private String privacyPolicyprotocalUrl;
    private String protocalUrl;
    /**
     * The only long field; the constructor sets it to 0L explicitly. toString prints it unquoted.
     */
    private long protocolVersion;
    private int realName;
    private String realNameContent;
    private String realNameContentRichText;
    private int realNameFailPrompt;
    private String realNamePath;
    private int recommendPay;
    private String relativePath;
    private String rewardSchemes;
    private String ruleOutAndroidIds;
    private int sdkLogLevel;
    private String securityMobilePath;
    private int signatureIsOpen;
    private String signatures;
    private int simulatorLogin;
    private String simulatorLoginVersion;
    private int simulatorRegister;
    private String simulatorRegisterVersion;
    private String startTime;
    private int swipeVerify;
    private String updateTime;
    private String userCenter;
    private int userCenterEntrance;
    private int vipIsOpen;
    private int visitorPay;
    private int wechatGamePayRechargeRatio;

    /**
     * Sets a chosen subset of fields to fixed starting values; every field not listed keeps Java's
     * default of 0, false or null. For example, new ConfigEntity() then getLoginMainPage() returns
     * 5, getRealName() returns 2, getCouponFlag() returns 0 and getId() returns null. Assignment
     * order does not matter, because no statement reads another field.
     */
    public ConfigEntity() {
        // The name and company fields get fixed text defaults, so both are non-null on a fresh
        // instance, unlike id or relativePath.
        this.name = "移动端方案";
        this.isDefault = true;
        this.isPrivacyPolicy = 1;
        this.realName = 2;
        this.visitorPay = 1;
        this.payAuthenticate = 1;
        this.logoDisplay = 2;
        this.isCustomerRegister = 1;
        this.cusRegisterBindMoblie = 2;
        this.mobileRegister = 2;
        this.loginMainPage = 5;
        this.isVisitorLogin = 1;
        this.isVisitorRegisterUpdate = 1;
        this.payPage = 3;
        this.recommendPay = 2;
        this.isRationalPay = 1;
        this.isCheckUpdate = 1;
        this.isChildPrivacyPolicy = 1;
        // This and the other four list fields get fresh empty lists per instance, so two instances
        // never share a default list. Adding to one instance's getLoginLogic() result leaves every
        // other instance unchanged.
        this.loginLogic = new ArrayList();
        this.protocolVersion = 0L;
        this.mobileBindPopUp = 0;
        this.realNameFailPrompt = 0;
        // userCenter is the only URL-valued field with a non-null default. The other URL fields,
        // such as protocalUrl or floatBtnH5Url, are null until set.
        this.userCenter = "https://kefu.example/index.html";
        this.company = "示例";
        this.isUserCenterFeature = 0;
        // Stored as given, with no meaning attached to the number inside this class.
        // getUserCenterEntrance() on a fresh instance returns 1023.
        this.userCenterEntrance = 1023;
        this.sdkLogLevel = 1;
        this.fillRandomPassword = 1;
        this.antiFraudPropaganda = 0;
        this.preventionAddiction = 0;
        // The empty-string defaults here and below keep these fields non-null for callers that
        // read them before any setter runs. For example, getDomain().length() on a fresh instance
        // returns 0 rather than throwing.
        this.domain = "";
        this.independentEntrance = 0;
        this.loginSecondPage = 1;
        this.ageAppropriate = 0;
        this.ageAppropriatePosition = 3;
        this.payReport = "";
        this.callback = "";
        this.extKeys = "";
        this.loginPageCanBeClose = 1;
        this.simulatorRegister = 1;
        this.simulatorLogin = 1;
        this.simulatorLoginVersion = "";
        this.simulatorRegisterVersion = "";
        this.loginMainPageThirdParty = new ArrayList();
        this.loginSecondPageThirdParty = new ArrayList();
        this.payMode = 0;
        this.isRecommendPay = 0;
        this.ruleOutAndroidIds = "";
        this.loginQuickSwitchOpen = 0;
        this.vipIsOpen = 0;
        // Both internalTest and swipeVerify begin at 1, unlike most other toggles here, which
        // begin at 0.
        this.internalTest = 1;
        this.swipeVerify = 1;
        this.payModeNew = new ArrayList();
        this.payShow = new ArrayList();
        this.passwordFreePayment = new ArrayList();
        this.isFoldingPaymentMethod = 0;
        this.confidentialEnable = 0;
    }

    /**
     * Each getter below returns its field exactly as stored. Primitive values come back by value;
     * String, Object and List fields come back as the same reference the field holds.
     */
    public int getAgeAppropriate() {
        return this.ageAppropriate;
    }

    public int getAgeAppropriatePosition() {
        return this.ageAppropriatePosition;
    }

    public int getAgeAppropriateShowMoment() {
        return this.ageAppropriateShowMoment;
    }

    public String getAgeAppropriateUrl() {
        return this.ageAppropriateUrl;
    }

    public int getAgreementBtnShow() {
        return this.agreementBtnShow;
    }

    public int getAntiFraudPropaganda() {
        return this.antiFraudPropaganda;
    }

    public String getCallback() {
        return this.callback;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getChangePwdPath() {
        return this.changePwdPath;
    }

    public String getChildPolicyprotocalUrl() {
        return this.childPolicyprotocalUrl;
    }

    public String getCompany() {
        return this.company;
    }

    public int getConfidentialEnable() {
        return this.confidentialEnable;
    }

    public String getConfidentialUrl() {
        return this.confidentialUrl;
    }

    public int getCouponFlag() {
        return this.couponFlag;
    }

    public int getCusRegisterBindMoblie() {
        return this.cusRegisterBindMoblie;
    }

    public int getCustomerRegisterEntrance() {
        return this.customerRegisterEntrance;
    }

    public String getCustomerServiceContact() {
        return this.customerServiceContact;
    }

    public String getCustomerServicePath() {
        return this.customerServicePath;
    }

    public String getDestroyAccountPath() {
        return this.destroyAccountPath;
    }

    public String getDeviceManagerPath() {
        return this.deviceManagerPath;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getExtKeys() {
        return this.extKeys;
    }

    public int getFillRandomPassword() {
        return this.fillRandomPassword;
    }

    public String getFindPwdPath() {
        return this.findPwdPath;
    }

    public int getFloatBtnFlag() {
        return this.floatBtnFlag;
    }

    public String getFloatBtnH5Url() {
        return this.floatBtnH5Url;
    }

    public int getFloatBtnPercentage() {
        return this.floatBtnPercentage;
    }

    public String getFloatBtnSchemeId() {
        return this.floatBtnSchemeId;
    }

    public int getHostType() {
        return this.hostType;
    }

    public String getId() {
        return this.id;
    }

    public String getImagesPath() {
        return this.imagesPath;
    }

    public int getIndependentEntrance() {
        return this.independentEntrance;
    }

    public int getInternalTest() {
        return this.internalTest;
    }

    public int getIsCheckUpdate() {
        return this.isCheckUpdate;
    }

    public int getIsChildPrivacyPolicy() {
        return this.isChildPrivacyPolicy;
    }

    public int getIsCustomerRegister() {
        return this.isCustomerRegister;
    }

    public int getIsFoldingPaymentMethod() {
        return this.isFoldingPaymentMethod;
    }

    public int getIsPrivacyPolicy() {
        return this.isPrivacyPolicy;
    }

    public int getIsRationalPay() {
        return this.isRationalPay;
    }

    public int getIsRecommendPay() {
        return this.isRecommendPay;
    }

    public int getIsUserCenterFeature() {
        return this.isUserCenterFeature;
    }

    public int getIsVisitorLogin() {
        return this.isVisitorLogin;
    }

    public int getIsVisitorRegisterUpdate() {
        return this.isVisitorRegisterUpdate;
    }

    /**
     * Returns the list object held by the field, not a separate copy. Calling
     * getLoginLogic().add(3) therefore changes what this entity holds and what toString prints
     * next.
     */
    public List<Integer> getLoginLogic() {
        return this.loginLogic;
    }

    public int getLoginMainPage() {
        return this.loginMainPage;
    }

    /**
     * The same reference rule applies here and to getLoginSecondPageThirdParty,
     * getPasswordFreePayment, getPayModeNew and getPayShow. Changes made through the returned list
     * show up in this entity.
     */
    public List<Integer> getLoginMainPageThirdParty() {
        return this.loginMainPageThirdParty;
    }

    public int getLoginPageCanBeClose() {
        return this.loginPageCanBeClose;
    }

    public int getLoginQuickSwitchOpen() {
        return this.loginQuickSwitchOpen;
    }

    public int getLoginSecondPage() {
        return this.loginSecondPage;
    }

    public List<Integer> getLoginSecondPageThirdParty() {
        return this.loginSecondPageThirdParty;
    }

    public int getLogoDisplay() {
        return this.logoDisplay;
    }

    public int getLogoutBtnShow() {
        return this.logoutBtnShow;
    }

    public int getMobileBindPopUp() {
        return this.mobileBindPopUp;
    }

    public int getMobileRegister() {
        return this.mobileRegister;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns whatever object was last stored, typed as Object. Callers must cast it to the type
     * they expect, and a wrong cast fails with ClassCastException at the call site.
     */
    public Object getOperator() {
        return this.operator;
    }

    public List<Integer> getPasswordFreePayment() {
        return this.passwordFreePayment;
    }

    public int getPayAuthenticate() {
        return this.payAuthenticate;
    }

    public int getPayMode() {
        return this.payMode;
    }

    public List<Integer> getPayModeNew() {
        return this.payModeNew;
    }

    public int getPayPage() {
        return this.payPage;
    }

    public String getPayReport() {
        return this.payReport;
    }

    public List<PayEntity> getPayShow() {
        return this.payShow;
    }

    public int getPermissionWithdrawBtnShow() {
        return this.permissionWithdrawBtnShow;
    }

    public String getPersonInfoList() {
        return this.personInfoList;
    }

    public String getPersonInfoListShare() {
        return this.personInfoListShare;
    }

    public int getPolicyAgreementStatus() {
        return this.policyAgreementStatus;
    }

    public int getPreventionAddiction() {
        return this.preventionAddiction;
    }

    public String getPrivacyPolicyProtocolText() {
        return this.privacyPolicyProtocolText;
    }

    public String getPrivacyPolicyprotocalDigest() {
        return this.privacyPolicyprotocalDigest;
    }

    public String getPrivacyPolicyprotocalUrl() {
        return this.privacyPolicyprotocalUrl;
    }

    public String getProtocalUrl() {
        return this.protocalUrl;
    }

    /**
     * Returns 0 on a fresh instance until setProtocolVersion stores another value.
     */
    public long getProtocolVersion() {
        return this.protocolVersion;
    }

    public int getRealName() {
        return this.realName;
    }

    public String getRealNameContent() {
        return this.realNameContent;
    }

    public String getRealNameContentRichText() {
        return this.realNameContentRichText;
    }

    public int getRealNameFailPrompt() {
        return this.realNameFailPrompt;
    }

    public String getRealNamePath() {
        return this.realNamePath;
    }

    public int getRecommendPay() {
        return this.recommendPay;
    }

    public String getRelativePath() {
        return this.relativePath;
    }

    public String getRewardSchemes() {
        return this.rewardSchemes;
    }

    public String getRuleOutAndroidIds() {
        return this.ruleOutAndroidIds;
    }

    public int getSdkLogLevel() {
        return this.sdkLogLevel;
    }

    public String getSecurityMobilePath() {
        return this.securityMobilePath;
    }

    public int getSignatureIsOpen() {
        return this.signatureIsOpen;
    }

    public String getSignatures() {
        return this.signatures;
    }

    public int getSimulatorLogin() {
        return this.simulatorLogin;
    }

    public String getSimulatorLoginVersion() {
        return this.simulatorLoginVersion;
    }

    public int getSimulatorRegister() {
        return this.simulatorRegister;
    }

    public String getSimulatorRegisterVersion() {
        return this.simulatorRegisterVersion;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getSwipeVerify() {
        return this.swipeVerify;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUserCenter() {
        return this.userCenter;
    }

    public int getUserCenterEntrance() {
        return this.userCenterEntrance;
    }

    public int getVipIsOpen() {
        return this.vipIsOpen;
    }

    public int getVisitorPay() {
        return this.visitorPay;
    }

    public int getWechatGamePayRechargeRatio() {
        return this.wechatGamePayRechargeRatio;
    }

    /**
     * Reader for isBind, named by putting the boolean prefix in front of the field name. Bean
     * introspection derives the property name from this getter's name, so renaming it also renames
     * that property.
     */
    public boolean isIsBind() {
        return this.isBind;
    }

    /**
     * Reader for isDefault. It returns true on a fresh instance because the constructor sets the
     * field, not because of a Java default.
     */
    public boolean isIsDefault() {
        return this.isDefault;
    }

    /**
     * Every setter below assigns its argument directly, with no validation, null check or copy.
     * The last call wins, and calling a setter again with the same value changes nothing.
     */
    public void setAgeAppropriate(int ageAppropriate) {
        this.ageAppropriate = ageAppropriate;
    }

    public void setAgeAppropriatePosition(int ageAppropriatePosition) {
        this.ageAppropriatePosition = ageAppropriatePosition;
    }

    public void setAgeAppropriateShowMoment(int ageAppropriateShowMoment) {
        this.ageAppropriateShowMoment = ageAppropriateShowMoment;
    }

    public void setAgeAppropriateUrl(String ageAppropriateUrl) {
        this.ageAppropriateUrl = ageAppropriateUrl;
    }

    public void setAgreementBtnShow(int agreementBtnShow) {
        this.agreementBtnShow = agreementBtnShow;
    }

    public void setAntiFraudPropaganda(int antiFraudPropaganda) {
        this.antiFraudPropaganda = antiFraudPropaganda;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChangePwdPath(String changePwdPath) {
        this.changePwdPath = changePwdPath;
    }

    public void setChildPolicyprotocalUrl(String childPolicyprotocalUrl) {
        this.childPolicyprotocalUrl = childPolicyprotocalUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConfidentialEnable(int confidentialEnable) {
        this.confidentialEnable = confidentialEnable;
    }

    public void setConfidentialUrl(String confidentialUrl) {
        this.confidentialUrl = confidentialUrl;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setCusRegisterBindMoblie(int cusRegisterBindMoblie) {
        this.cusRegisterBindMoblie = cusRegisterBindMoblie;
    }

    public void setCustomerRegisterEntrance(int customerRegisterEntrance) {
        this.customerRegisterEntrance = customerRegisterEntrance;
    }

    public void setCustomerServiceContact(String customerServiceContact) {
        this.customerServiceContact = customerServiceContact;
    }

    public void setCustomerServicePath(String customerServicePath) {
        this.customerServicePath = customerServicePath;
    }

    public void setDestroyAccountPath(String destroyAccountPath) {
        this.destroyAccountPath = destroyAccountPath;
    }

    public void setDeviceManagerPath(String deviceManagerPath) {
        this.deviceManagerPath = deviceManagerPath;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExtKeys(String extKeys) {
        this.extKeys = extKeys;
    }

    public void setFillRandomPassword(int fillRandomPassword) {
        this.fillRandomPassword = fillRandomPassword;
    }

    public void setFindPwdPath(String findPwdPath) {
        this.findPwdPath = findPwdPath;
    }

    public void setFloatBtnFlag(int floatBtnFlag) {
        this.floatBtnFlag = floatBtnFlag;
    }

    public void setFloatBtnH5Url(String floatBtnH5Url) {
        this.floatBtnH5Url = floatBtnH5Url;
    }

    public void setFloatBtnPercentage(int floatBtnPercentage) {
        this.floatBtnPercentage = floatBtnPercentage;
    }

    public void setFloatBtnSchemeId(String floatBtnSchemeId) {
        this.floatBtnSchemeId = floatBtnSchemeId;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public void setIndependentEntrance(int independentEntrance) {
        this.independentEntrance = independentEntrance;
    }

    public void setInternalTest(int internalTest) {
        this.internalTest = internalTest;
    }

    /**
     * Together with setIsDefault, these are the only setters that take a boolean. Their readers
     * are isIsBind and isIsDefault rather than get-prefixed methods.
     */
    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setIsCheckUpdate(int isCheckUpdate) {
        this.isCheckUpdate = isCheckUpdate;
    }

    public void setIsChildPrivacyPolicy(int isChildPrivacyPolicy) {
        this.isChildPrivacyPolicy = isChildPrivacyPolicy;
    }

    public void setIsCustomerRegister(int isCustomerRegister) {
        this.isCustomerRegister = isCustomerRegister;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsFoldingPaymentMethod(int isFoldingPaymentMethod) {
        this.isFoldingPaymentMethod = isFoldingPaymentMethod;
    }

    public void setIsPrivacyPolicy(int isPrivacyPolicy) {
        this.isPrivacyPolicy = isPrivacyPolicy;
    }

    public void setIsRationalPay(int isRationalPay) {
        this.isRationalPay = isRationalPay;
    }

    public void setIsRecommendPay(int isRecommendPay) {
        this.isRecommendPay = isRecommendPay;
    }

    public void setIsUserCenterFeature(int isUserCenterFeature) {
        this.isUserCenterFeature = isUserCenterFeature;
    }

    public void setIsVisitorLogin(int isVisitorLogin) {
        this.isVisitorLogin = isVisitorLogin;
    }

    public void setIsVisitorRegisterUpdate(int isVisitorRegisterUpdate) {
        this.isVisitorRegisterUpdate = isVisitorRegisterUpdate;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list appear in
     * this entity. Passing null makes getLoginLogic() return null and makes toString print
     * loginLogic=null.
     */
    public void setLoginLogic(List<Integer> loginLogic) {
        this.loginLogic = loginLogic;
    }

    public void setLoginMainPage(int loginMainPage) {
        this.loginMainPage = loginMainPage;
    }

    /**
     * Same reference rule as setLoginLogic. The empty list created by the constructor is dropped
     * in favour of the given one.
     */
    public void setLoginMainPageThirdParty(List<Integer> loginMainPageThirdParty) {
        this.loginMainPageThirdParty = loginMainPageThirdParty;
    }

    public void setLoginPageCanBeClose(int loginPageCanBeClose) {
        this.loginPageCanBeClose = loginPageCanBeClose;
    }

    public void setLoginQuickSwitchOpen(int loginQuickSwitchOpen) {
        this.loginQuickSwitchOpen = loginQuickSwitchOpen;
    }

    public void setLoginSecondPage(int loginSecondPage) {
        this.loginSecondPage = loginSecondPage;
    }

    public void setLoginSecondPageThirdParty(List<Integer> loginSecondPageThirdParty) {
        this.loginSecondPageThirdParty = loginSecondPageThirdParty;
    }

    public void setLogoDisplay(int logoDisplay) {
        this.logoDisplay = logoDisplay;
    }

    public void setLogoutBtnShow(int logoutBtnShow) {
        this.logoutBtnShow = logoutBtnShow;
    }

    public void setMobileBindPopUp(int mobileBindPopUp) {
        this.mobileBindPopUp = mobileBindPopUp;
    }

    public void setMobileRegister(int mobileRegister) {
        this.mobileRegister = mobileRegister;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts any object. Because the entity is Serializable, storing an object that is not
     * serializable leaves the entity usable in memory, but writing it to an object stream then
     * fails.
     */
    public void setOperator(Object operator) {
        this.operator = operator;
    }

    /**
     * Stores the given list reference unchanged, replacing the empty list from the constructor.
     */
    public void setPasswordFreePayment(List<Integer> passwordFreePayment) {
        this.passwordFreePayment = passwordFreePayment;
    }

    public void setPayAuthenticate(int payAuthenticate) {
        this.payAuthenticate = payAuthenticate;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    /**
     * Stores the given list unchanged. It is independent of the int payMode field; setting one
     * does not touch the other.
     */
    public void setPayModeNew(List<Integer> payModeNew) {
        this.payModeNew = payModeNew;
    }

    public void setPayPage(int payPage) {
        this.payPage = payPage;
    }

    public void setPayReport(String payReport) {
        this.payReport = payReport;
    }

    /**
     * Holds the caller's list of PayEntity objects by reference. Whether the entity can be
     * serialized then also depends on the element objects in that list.
     */
    public void setPayShow(List<PayEntity> payShow) {
        this.payShow = payShow;
    }

    public void setPermissionWithdrawBtnShow(int permissionWithdrawBtnShow) {
        this.permissionWithdrawBtnShow = permissionWithdrawBtnShow;
    }

    public void setPersonInfoList(String personInfoList) {
        this.personInfoList = personInfoList;
    }

    public void setPersonInfoListShare(String personInfoListShare) {
        this.personInfoListShare = personInfoListShare;
    }

    public void setPolicyAgreementStatus(int policyAgreementStatus) {
        this.policyAgreementStatus = policyAgreementStatus;
    }

    public void setPreventionAddiction(int preventionAddiction) {
        this.preventionAddiction = preventionAddiction;
    }

    public void setPrivacyPolicyProtocolText(String privacyPolicyProtocolText) {
        this.privacyPolicyProtocolText = privacyPolicyProtocolText;
    }

    public void setPrivacyPolicyprotocalDigest(String privacyPolicyprotocalDigest) {
        this.privacyPolicyprotocalDigest = privacyPolicyprotocalDigest;
    }

    public void setPrivacyPolicyprotocalUrl(String privacyPolicyprotocalUrl) {
        this.privacyPolicyprotocalUrl = privacyPolicyprotocalUrl;
    }

    public void setProtocalUrl(String protocalUrl) {
        this.protocalUrl = protocalUrl;
    }

    /**
     * Stores the full long range; nothing narrows or checks the value.
     */
    public void setProtocolVersion(long protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Overwrites the constructor's starting value of 2 with whatever int is given.
     */
    public void setRealName(int realName) {
        this.realName = realName;
    }

    public void setRealNameContent(String realNameContent) {
        this.realNameContent = realNameContent;
    }

    public void setRealNameContentRichText(String realNameContentRichText) {
        this.realNameContentRichText = realNameContentRichText;
    }

    public void setRealNameFailPrompt(int realNameFailPrompt) {
        this.realNameFailPrompt = realNameFailPrompt;
    }

    public void setRealNamePath(String realNamePath) {
        this.realNamePath = realNamePath;
    }

    public void setRecommendPay(int recommendPay) {
        this.recommendPay = recommendPay;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setRewardSchemes(String rewardSchemes) {
        this.rewardSchemes = rewardSchemes;
    }

    public void setRuleOutAndroidIds(String ruleOutAndroidIds) {
        this.ruleOutAndroidIds = ruleOutAndroidIds;
    }

    /**
     * Stores the value unchanged; the constructor's starting value is 1.
     */
    public void setSdkLogLevel(int sdkLogLevel) {
        this.sdkLogLevel = sdkLogLevel;
    }

    public void setSecurityMobilePath(String securityMobilePath) {
        this.securityMobilePath = securityMobilePath;
    }

    public void setSignatureIsOpen(int signatureIsOpen) {
        this.signatureIsOpen = signatureIsOpen;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public void setSimulatorLogin(int simulatorLogin) {
        this.simulatorLogin = simulatorLogin;
    }

    public void setSimulatorLoginVersion(String simulatorLoginVersion) {
        this.simulatorLoginVersion = simulatorLoginVersion;
    }

    public void setSimulatorRegister(int simulatorRegister) {
        this.simulatorRegister = simulatorRegister;
    }

    public void setSimulatorRegisterVersion(String simulatorRegisterVersion) {
        this.simulatorRegisterVersion = simulatorRegisterVersion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Time fields such as updateTime, startTime and endTime are plain strings here. Nothing parses
     * or compares them, so any text is accepted.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public void setUserCenterEntrance(int userCenterEntrance) {
        this.userCenterEntrance = userCenterEntrance;
    }

    public void setVipIsOpen(int vipIsOpen) {
        this.vipIsOpen = vipIsOpen;
    }

    public void setVisitorPay(int visitorPay) {
        this.visitorPay = visitorPay;
    }

    /**
     * Like every int field, this is stored as given. It starts at 0 because the constructor does
     * not name it.
     */
    public void setWechatGamePayRechargeRatio(int wechatGamePayRechargeRatio) {
        this.wechatGamePayRechargeRatio = wechatGamePayRechargeRatio;
    }

    /**
     * Builds a one-line text listing every instance field by name, in an order of its own that
     * does not follow the declaration order. The proxy is consulted before the text is built.
     */
    @Override
    public String toString() {
        // Hands the call to PatchProxy with an empty argument array, this instance, the static
        // redirect, a false flag, a fixed number and String as the return type. The result object
        // says whether the call was taken over.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 702, new Class[0], String.class);
        // When the proxy result is marked as supported, its result is cast to String and returned,
        // and none of the text below is built. Otherwise control falls through to the built-in
        // format.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // String-typed fields are wrapped in single quotes and other fields are printed bare.
        // Lists use their own toString, so an empty list prints as []. For example, a fresh
        // instance begins ConfigEntity{id='null', name=', followed by the default name, then ',
        // isDefault=true, isPrivacyPolicy=1. The last two entries are written with a space before
        // the equals sign, and confidentialUrl is printed without quotes.
        return "ConfigEntity{id='" + this.id + "', name='" + this.name + "', isDefault=" + this.isDefault + ", isPrivacyPolicy=" + this.isPrivacyPolicy + ", realName=" + this.realName + ", visitorPay=" + this.visitorPay + ", payAuthenticate=" + this.payAuthenticate + ", logoDisplay=" + this.logoDisplay + ", isCustomerRegister=" + this.isCustomerRegister + ", cusRegisterBindMoblie=" + this.cusRegisterBindMoblie + ", mobileRegister=" + this.mobileRegister + ", loginMainPage=" + this.loginMainPage + ", isVisitorLogin=" + this.isVisitorLogin + ", isVisitorRegisterUpdate=" + this.isVisitorRegisterUpdate + ", payPage=" + this.payPage + ", recommendPay=" + this.recommendPay + ", isRationalPay=" + this.isRationalPay + ", isCheckUpdate=" + this.isCheckUpdate + ", isChildPrivacyPolicy=" + this.isChildPrivacyPolicy + ", relativePath='" + this.relativePath + "', imagesPath='" + this.imagesPath + "', updateTime='" + this.updateTime + "', operator=" + this.operator + ", isBind=" + this.isBind + ", loginLogic=" + this.loginLogic + ", childPolicyprotocalUrl='" + this.childPolicyprotocalUrl + "', privacyPolicyprotocalUrl='" + this.privacyPolicyprotocalUrl + "', protocalUrl='" + this.protocalUrl + "', personInfoList='" + this.personInfoList + "', personInfoListShare='" + this.personInfoListShare + "', protocolVersion=" + this.protocolVersion + ", policyAgreementStatus=" + this.policyAgreementStatus + ", mobileBindPopUp=" + this.mobileBindPopUp + ", realNameFailPrompt=" + this.realNameFailPrompt + ", couponFlag=" + this.couponFlag + ", userCenter='" + this.userCenter + "', company='" + this.company + "', isUserCenterFeature=" + this.isUserCenterFeature + ", userCenterEntrance=" + this.userCenterEntrance + ", sdkLogLevel=" + this.sdkLogLevel + ", customerRegisterEntrance=" + this.customerRegisterEntrance + ", fillRandomPassword=" + this.fillRandomPassword + ", customerServiceContact='" + this.customerServiceContact + "', antiFraudPropaganda=" + this.antiFraudPropaganda + ", preventionAddiction=" + this.preventionAddiction + ", changePwdPath='" + this.changePwdPath + "', realNamePath='" + this.realNamePath + "', customerServicePath='" + this.customerServicePath + "', securityMobilePath='" + this.securityMobilePath + "', findPwdPath='" + this.findPwdPath + "', deviceManagerPath='" + this.deviceManagerPath + "', destroyAccountPath='" + this.destroyAccountPath + "', realNameContent='" + this.realNameContent + "', realNameContentRichText='" + this.realNameContentRichText + "', domain='" + this.domain + "', independentEntrance=" + this.independentEntrance + ", loginSecondPage=" + this.loginSecondPage + ", ageAppropriate=" + this.ageAppropriate + ", ageAppropriatePosition=" + this.ageAppropriatePosition + ", ageAppropriateUrl='" + this.ageAppropriateUrl + "', payReport='" + this.payReport + "', callback='" + this.callback + "', extKeys='" + this.extKeys + "', loginPageCanBeClose=" + this.loginPageCanBeClose + ", simulatorRegister=" + this.simulatorRegister + ", simulatorLogin=" + this.simulatorLogin + ", simulatorLoginVersion='" + this.simulatorLoginVersion + "', simulatorRegisterVersion='" + this.simulatorRegisterVersion + "', hostType=" + this.hostType + ", loginMainPageThirdParty=" + this.loginMainPageThirdParty + ", loginSecondPageThirdParty=" + this.loginSecondPageThirdParty + ", privacyPolicyprotocalDigest='" + this.privacyPolicyprotocalDigest + "', agreementBtnShow=" + this.agreementBtnShow + ", logoutBtnShow=" + this.logoutBtnShow + ", ageAppropriateShowMoment=" + this.ageAppropriateShowMoment + ", permissionWithdrawBtnShow=" + this.permissionWithdrawBtnShow + ", privacyPolicyProtocolText='" + this.privacyPolicyProtocolText + "', rewardSchemes='" + this.rewardSchemes + "', payMode=" + this.payMode + ", isRecommendPay=" + this.isRecommendPay + ", ruleOutAndroidIds='" + this.ruleOutAndroidIds + "', floatBtnFlag=" + this.floatBtnFlag + ", floatBtnH5Url='" + this.floatBtnH5Url + "', floatBtnPercentage=" + this.floatBtnPercentage + ", floatBtnSchemeId='" + this.floatBtnSchemeId + "', loginQuickSwitchOpen=" + this.loginQuickSwitchOpen + ", signatureIsOpen=" + this.signatureIsOpen + ", signatures='" + this.signatures + "', vipIsOpen=" + this.vipIsOpen + ", internalTest=" + this.internalTest + ", swipeVerify=" + this.swipeVerify + ", startTime='" + this.startTime + "', endTime='" + this.endTime + "', payModeNew=" + this.payModeNew + ", payShow=" + this.payShow + ", passwordFreePayment=" + this.passwordFreePayment + ", categoryId='" + this.categoryId + "', isFoldingPaymentMethod=" + this.isFoldingPaymentMethod + ", confidentialEnable=" + this.confidentialEnable + ", confidentialUrl =" + this.confidentialUrl + ", wechatGamePayRechargeRatio =" + this.wechatGamePayRechargeRatio + '}';
    }
}
