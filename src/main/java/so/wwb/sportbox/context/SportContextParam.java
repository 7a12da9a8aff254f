/*
 * Carries per-request site, domain, theme and game settings on top of ContextParam through plain
 * getters and setters. isFresh tells callers when those cached settings should be reloaded:
 * whenever a required setting is missing or empty, or once more than a minute has passed since the
 * last refresh, timed by a static clock that every instance shares.
 */
package so.wwb.sportbox.context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.soul.commons.init.context.ContextParam;

import so.wwb.sportbox.model.SubSysCodeEnum;
import so.wwb.sportbox.model.TerminalEnum;
import so.wwb.sportbox.model.enums.sys.DomainTypeEnum;
import so.wwb.sportbox.model.manager.game.po.VGameQuotaSetting;
import so.wwb.sportbox.model.manager.game.vo.GameOpenRender;

public class SportContextParam extends ContextParam {
    private String siteName;
    private Integer siteUserId;
    private String siteUserCode;
    private String siteUserOwnerCode;
    private String platformCategory;

    private Integer domainUserId;
    private String domainUserName;
    private String domainUserCode;
    private String pcTheme;
    private String mobileTheme;
    //设置默认的赔率
    private Integer defaultQuotaGroupId;
    //设置默认游戏开关
    private Integer defaultOpenGroupId;

    //代理账号时候分组ID
    private Integer agentQuotaGroupId;
    private Integer agentOpenGroupId;
    /**
     * Sets of strings grouped by a string key; getDomains never hands back null.
     */
    private Map<String, Set<String>> domains;
    //用户访问域名
    private String domain;
    //域名所属子系统编号
    private String siteSubsysCode;
    private String domainSubsysCode;

    private SubSysCodeEnum subSysCodeEnum;
    private String domainType;
    private DomainTypeEnum domainTypeEnum;
    /**
     * PC until a setter changes it.
     */
    private TerminalEnum terminal = TerminalEnum.PC;

    /**
     * Per-game quota and open settings; isFresh reports true while either map is null or empty.
     */
    private Map<String, VGameQuotaSetting> gameQuotaMap;
    private Map<String, GameOpenRender> gameOpenMap;

    /**
     * Static, so one refresh clock is shared by every instance; it starts when the class is
     * loaded.
     */
    private static long lastFreshTime = System.currentTimeMillis();

    /**
     * Refresh interval in milliseconds (60 seconds), held per instance but compared against the
     * shared lastFreshTime.
     */
    private long freshTime = 60000;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Integer getAgentQuotaGroupId() {
        return agentQuotaGroupId;
    }

    public void setAgentQuotaGroupId(Integer agentQuotaGroupId) {
        this.agentQuotaGroupId = agentQuotaGroupId;
    }

    public Integer getAgentOpenGroupId() {
        return agentOpenGroupId;
    }

    public void setAgentOpenGroupId(Integer agentOpenGroupId) {
        this.agentOpenGroupId = agentOpenGroupId;
    }

    public String getPlatformCategory() {
        return platformCategory;
    }

    public void setPlatformCategory(String platformCategory) {
        this.platformCategory = platformCategory;
    }

    public Integer getDefaultQuotaGroupId() {
        return defaultQuotaGroupId;
    }

    public void setDefaultQuotaGroupId(Integer defaultQuotaGroupId) {
        this.defaultQuotaGroupId = defaultQuotaGroupId;
    }

    public Integer getDefaultOpenGroupId() {
        return defaultOpenGroupId;
    }

    public void setDefaultOpenGroupId(Integer defaultOpenGroupId) {
        this.defaultOpenGroupId = defaultOpenGroupId;
    }

    /**
     * When unset, a new empty HashMap is returned and not stored, so entries added to it are lost;
     * setDomains must be called to keep a map.
     */
    public Map<String, Set<String>> getDomains() {
        return domains == null ? new HashMap<>() : domains;
    }

    public void setDomains(Map<String, Set<String>> domains) {
        this.domains = domains;
    }

    public Integer getSiteUserId() {
        return siteUserId;
    }

    public void setSiteUserId(Integer siteUserId) {
        this.siteUserId = siteUserId;
    }

    public String getSiteUserCode() {
        return siteUserCode;
    }

    public void setSiteUserCode(String siteUserCode) {
        this.siteUserCode = siteUserCode;
    }

    public String getSiteUserOwnerCode() {
        return siteUserOwnerCode;
    }

    public void setSiteUserOwnerCode(String siteUserOwnerCode) {
        this.siteUserOwnerCode = siteUserOwnerCode;
    }

    public Integer getDomainUserId() {
        return domainUserId;
    }

    public void setDomainUserId(Integer domainUserId) {
        this.domainUserId = domainUserId;
    }

    public String getDomainUserName() {
        return domainUserName;
    }

    public void setDomainUserName(String domainUserName) {
        this.domainUserName = domainUserName;
    }

    public String getDomainUserCode() {
        return domainUserCode;
    }

    public void setDomainUserCode(String domainUserCode) {
        this.domainUserCode = domainUserCode;
    }

    public String getPcTheme() {
        return pcTheme;
    }

    public void setPcTheme(String pcTheme) {
        this.pcTheme = pcTheme;
    }

    public String getMobileTheme() {
        return mobileTheme;
    }

    public void setMobileTheme(String mobileTheme) {
        this.mobileTheme = mobileTheme;
    }

    public Map<String, VGameQuotaSetting> getGameQuotaMap() {
        return gameQuotaMap;
    }

    public void setGameQuotaMap(Map<String, VGameQuotaSetting> gameQuotaMap) {
        this.gameQuotaMap = gameQuotaMap;
    }

    public Map<String, GameOpenRender> getGameOpenMap() {
        return gameOpenMap;
    }

    public void setGameOpenMap(Map<String, GameOpenRender> gameOpenMap) {
        this.gameOpenMap = gameOpenMap;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomainSubsysCode() {
        return domainSubsysCode;
    }

    public void setDomainSubsysCode(String domainSubsysCode) {
        this.domainSubsysCode = domainSubsysCode;
    }

    public String getDomainType() {
        return domainType;
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    public String getSiteSubsysCode() {
        return siteSubsysCode;
    }

    public void setSiteSubsysCode(String siteSubsysCode) {
        this.siteSubsysCode = siteSubsysCode;
    }

    public TerminalEnum getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalEnum terminal) {
        this.terminal = terminal;
    }

    public DomainTypeEnum getDomainTypeEnum() {
        return domainTypeEnum;
    }

    public void setDomainTypeEnum(DomainTypeEnum domainTypeEnum) {
        this.domainTypeEnum = domainTypeEnum;
    }

    public SubSysCodeEnum getSubSysCodeEnum() {
        return subSysCodeEnum;
    }

    public void setSubSysCodeEnum(SubSysCodeEnum subSysCodeEnum) {
        this.subSysCodeEnum = subSysCodeEnum;
    }

    /**
     * Returns true when any required setting is missing or empty, or when the interval has passed;
     * otherwise false.
     */
    public boolean isFresh() {
        // This branch leaves lastFreshTime alone, so an incomplete instance returns true on every
        // call without pushing back the shared clock.
        if (defaultOpenGroupId == null || defaultQuotaGroupId == null || gameOpenMap == null || gameOpenMap.size() == 0 || gameQuotaMap == null || gameQuotaMap.size() == 0 || pcTheme == null || mobileTheme == null) {
            return true;
        }
        // Strictly greater than: with lastFreshTime 0 and freshTime 60000, a call at 60000 returns
        // false and one at 60001 returns true.
        if (System.currentTimeMillis() - lastFreshTime > freshTime) {
            // The clock is shared, so after one instance resets it here, calls from any instance
            // return false until the interval passes again, unless a required setting is missing.
            lastFreshTime = System.currentTimeMillis();
            return true;
        }
        return false;

    }
}
