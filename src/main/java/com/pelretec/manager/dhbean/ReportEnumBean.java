/*
 * Pairs each option with a display label and a code string, grouped into report filters and
 * attendance, work-summary, approval-status and leave types.
 */
package com.pelretec.manager.dhbean;

public enum ReportEnumBean {

    /**
     * Time codes are day counts as text, e.g. Time2 pairs "近七天" with "7".
     */
    Time1("今日", "0"), Time2("近七天", "7"), Time3("近30天", "30"), Time4("近60天", "60"), Time5("近90天", "90"),
    /**
     * OrderType1 and OrderType2 share the code "MERCHANT", so the code alone cannot tell them
     * apart; a lookup by code matches whichever is checked first.
     */
    OrderType0("全部终端", ""),OrderType1("PC端", "MERCHANT"),OrderType2("代客下单", "MERCHANT"),OrderType3("车销下单", "CHEXIAO"),OrderType4("客服下单", "GYS"),
    TotalType0("全部", ""),TotalType1("按客户", "BUYER"),TotalType3("按业务员", "SALEPERSON"),
    PayType0("全部", ""),PayType1("未付款", "Un_pay"),PayType2("已付款", "Payed"),PayType3("部分付款", "Parts_pay"),
    //上下班补卡
    BK_UP("上班补卡", "UP"),BK_DOWN("下班补卡", "DOWN"),
    //考勤
    KaoQing_QJ("请假", "QINGJIA"),KaoQing_JB("加班", "JIABAN"),KaoQing_CC("出差", "CHUCHAI"),KaoQing_TX("调休", "TIAOXIU"),KaoQing_BK("补卡", "BUKA"),
    //首页工作总结
    WORK_ribao("日报", "DAYREPORT"),WORK_zhoubao("周报", "WEEKREPORT"),WORK_yuebao("月报", "MONTHREPORT"),WORK_visit("拜访记录", "VISITREPORT"),
    //OA审核状态
    WAITING("待审核", "WAITING"),CLOSEED("已撤销","CLOSEED"),AUDITING("审核中","AUDITING"),AUDITED("已完成","AUDITED"),FAILED("已拒绝","FAILED"),
    //请假类型
    SHIJIA("事假", "SHIJIA"),BINGJIA("病假", "BINGJIA"),NIANJIA("年假", "NIANJIA"),HUNJIA("婚假", "HUNJIA"),CHANJIA("产假/陪产假", "CHANJIA"),SANGJIA("丧假", "SANGJIA");

    private String name;
    private String code;


    ReportEnumBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the single shared constant, so the new label is seen everywhere the constant is
     * used.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
}
