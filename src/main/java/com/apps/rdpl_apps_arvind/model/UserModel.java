/*
 * Keeps a user's account and connection settings as String fields, each with a getter and setter,
 * and no logic. All values are text, including flags such as isActive and isGreenChannel, sizes
 * such as imageSize and addresses such as strWebApiAddress, so parsing and comparison happen in
 * callers. Every field starts null, and its getter returns null until set.
 */
package com.apps.rdpl_apps_arvind.model;

public class UserModel {

    /**
     * The fields are package-private and declared in two comma lists, so classes in this package
     * can reach them without the accessors. role_type keeps its underscore, so its accessors are
     * getRole_type and setRole_type.
     */
    String userId,loginEmail,clientCode,groupCode,strWebApiAddress,isActive,userName,userImageUrl,clientCompanyId,smLevel,clientId,userRole,isGreenChannel,role_type;
    /**
     * error is stored like any other setting and nothing here links it to the other fields. A
     * caller learns of it only by checking getError.
     */
    String fgPostingUrl,hostAddress,error,imageUploadWebApiBaseUrl,imageSize,groupManager;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUploadWebApiBaseUrl() {
        return imageUploadWebApiBaseUrl;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public void setImageUploadWebApiBaseUrl(String imageUploadWebApiBaseUrl) {
        this.imageUploadWebApiBaseUrl = imageUploadWebApiBaseUrl;
    }

    public String getGroupManager() {
        return groupManager;
    }

    public void setGroupManager(String groupManager) {
        this.groupManager = groupManager;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getStrWebApiAddress() {
        return strWebApiAddress;
    }

    public void setStrWebApiAddress(String strWebApiAddress) {
        this.strWebApiAddress = strWebApiAddress;
    }

    /**
     * imageSize is a string. A caller that needs a number must parse it and deal with null or
     * non-numeric text.
     */
    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * isGreenChannel and isActive are strings rather than booleans, so their getters are
     * getIsGreenChannel and getIsActive. Any true/false test is a string comparison made by the
     * caller.
     */
    public String getIsGreenChannel() {
        return isGreenChannel;
    }

    public void setIsGreenChannel(String isGreenChannel) {
        this.isGreenChannel = isGreenChannel;
    }

    public String getFgPostingUrl() {
        return fgPostingUrl;
    }

    public void setFgPostingUrl(String fgPostingUrl) {
        this.fgPostingUrl = fgPostingUrl;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientCompanyId() {
        return clientCompanyId;
    }

    public void setClientCompanyId(String clientCompanyId) {
        this.clientCompanyId = clientCompanyId;
    }

    public String getSmLevel() {
        return smLevel;
    }

    public void setSmLevel(String smLevel) {
        this.smLevel = smLevel;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }
}
