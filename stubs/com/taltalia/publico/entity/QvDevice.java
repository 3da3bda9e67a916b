// Stand-in for the vendor SDK's device bean.
package com.taltalia.publico.entity;

public class QvDevice {
    private String umid, ip, username, password, authCode, dataEncodeKey, transparentBasedata, defaultOutAuthcode, oemid;
    private int port, cgiPort, isDefaultOutAuthcode, passwordSHA256, typeOfPwdEncrypted;

    public String getUmid() { return umid; }
    public void setUmid(String umid) { this.umid = umid; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public void setDataEncodeKey(String dataEncodeKey) { this.dataEncodeKey = dataEncodeKey; }
    public void setTransparentBasedata(String transparentBasedata) { this.transparentBasedata = transparentBasedata; }
    public void setDefaultOutAuthcode(String defaultOutAuthcode) { this.defaultOutAuthcode = defaultOutAuthcode; }
    public String getOemid() { return oemid; }
    public void setOemid(String oemid) { this.oemid = oemid; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public int getCgiPort() { return cgiPort; }
    public void setCgiPort(int cgiPort) { this.cgiPort = cgiPort; }
    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) { this.isDefaultOutAuthcode = isDefaultOutAuthcode; }
    public int getPasswordSHA256() { return passwordSHA256; }
    public void setPasswordSHA256(int passwordSHA256) { this.passwordSHA256 = passwordSHA256; }
    public int getTypeOfPwdEncrypted() { return typeOfPwdEncrypted; }
    public void setTypeOfPwdEncrypted(int typeOfPwdEncrypted) { this.typeOfPwdEncrypted = typeOfPwdEncrypted; }
}
