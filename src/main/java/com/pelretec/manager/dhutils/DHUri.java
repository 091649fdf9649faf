/*
 * Holds the server base addresses and request paths as string constants. No entry of addresss ends
 * with a slash, and every path starts with one, so a base address followed by a path gives exactly
 * one separator. For example, the first address plus login ends in /v1/user/login.do. Paths are
 * grouped by feature under prefixes such as /v1, /v2, /attendance, /visitSign and
 * /movewarehouseShopcart, and every path except MODULE_merchant ends in .do.
 */
package com.pelretec.manager.dhutils;

public class DHUri {

    /**
     * final fixes only the array reference, not its slots, so any code holding it can overwrite an
     * entry at runtime; entries are read from the array each time they are accessed.
     */
    public static final String[] addresss={

            "https://api.shop.example",//线上
            "http://192.168.0.149:8098",
            "https://test.api.shop.example",//测试版
            "http://192.168.0.136:8080",
            "http://192.168.0.148:8080",
            "http://192.168.0.143:8080",
            "http://192.168.0.132:8080"
    };

    /**
     * A directory prefix rather than an endpoint; apart from it, only uploadFile and deleteFile
     * begin with /api/kxdh.
     */
    public static final String MODULE_merchant = "/api/kxdh/merchant";

    //验证码
    public static final String sendForgetPasswdSMSCode = "/v1/public/sendForgetPasswdSMSCode.do";//发送忘记密码验证码
    /**
     * The forget-password paths live in different directories: this one and
     * sendForgetPasswdSMSCode under /v1/public, forgetAndModifyPassWord under /v1/user, while
     * updatePassword sits directly under /v1.
     */
    public static final String forgetPasswordAndverifySMSCode = "/v1/public/forgetPasswordAndverifySMSCode.do";//忘记密码后验证并修改
    public static final String forgetAndModifyPassWord = "/v1/user/forgetAndModifyPassWord.do";
    /**
     * Every String field here is a compile-time constant, which Java copies into each class that
     * reads it, so after changing a value every using class must be recompiled as well.
     */
    public static final String updatePassword = "/v1/updatePassword.do";//修改密码

    //登陆
    public static final String login="/v1/user/login.do";
    public static final String logout="/v1/user/logout.do";
    //获取用户信息
    public static final String getUserInfo="/v1/user/getUserInfo.do";
    /**
     * The constant name and the path's file name differ (getUserInfo2 targets getBuyerInfo), so
     * search for usages by the constant, not by the path text.
     */
    public static final String getUserInfo2="/v1/user/getBuyerInfo.do";
    public static final String doCheckRoleModule="/v1/user/doCheckRoleModule.do";
    public static final String getGysIsStockOpen="/v1/user/getGysIsStockOpen.do";
    /**
     * The rejected-goods paths from here through doRemoveGysRejected share /v1/rejected, except
     * doAddGysCashpoolFlow, which sits directly under /v1.
     */
    public static final String doGetRejectedInfo="/v1/rejected/doGetRejectedInfo.do";
    public static final String doOrderListByBuyerId="/v1/rejected/doOrderListByBuyerId.do";
    public static final String doBuyerListByGysId="/v1/rejected/doBuyerListByGysId.do";
    public static final String doAddGysRejectedShopCart="/v1/rejected/doAddGysRejectedShopCart.do";
    public static final String doAddGysRejectedMain="/v1/rejected/doAddGysRejectedMain.do";
    public static final String getRejectedShopCart="/v1/rejected/getRejectedShopCart.do";
    public static final String updateRejectedShopCart="/v1/rejected/updateRejectedShopCart.do";
    public static final String confirmRejectedForBuyNow="/v1/rejected/confirmRejectedForBuyNow.do";
    public static final String getRejectedList="/v1/rejected/getRejectedList.do";
    public static final String doCloseGysRejected="/v1/rejected/doCloseGysRejected.do";//关闭原因详请
    public static final String doUpdateRejectedLogistics="/v1/rejected/doUpdateRejectedLogistics.do";//编辑物流信息
    public static final String doAddGysRejectedRemark = "/v1/rejected/doAddGysRejectedRemark.do";//添加备注信息
    public static final String doAddGysCashpoolFlow = "/v1/doAddGysCashpoolFlow.do";
    public static final String doRemoveGysRejected = "/v1/rejected/doRemoveGysRejected.do";//删除

    /**
     * The collection group continues further down with doJudgeToGoodsCollection, which uses the
     * same /v1/goods/collection directory.
     */
    public static final String getGoodsCollectionList="/v1/goods/collection/getGoodsCollectionList.do";
    public static final String addGoodsCollection="/v1/goods/collection/addGoodsCollection.do";
    public static final String delGoodsCollection="/v1/goods/collection/delGoodsCollection.do";

    /**
     * Attendance paths carry no version prefix and fall under three directories: applyClock here,
     * then examined and cardRecord below. Both applyClock and examined have their own remove,
     * status and audit endpoints.
     */
    public static final String doGetGysAttendanceApplyClock="/attendance/applyClock/doGetGysAttendanceApplyClock.do";
    public static final String doAttendanceApplyClockList="/attendance/applyClock/doAttendanceApplyClockList.do";
    public static final String doUpdateGysAttendanceApplyClockAudit="/attendance/applyClock/doUpdateGysAttendanceApplyClockAudit.do";
    public static final String doUpdateGysAttendanceApplyClockStatus="/attendance/applyClock/doUpdateGysAttendanceApplyClockStatus.do";
    public static final String doRemoveGysAttendanceApplyClock="/attendance/applyClock/doRemoveGysAttendanceApplyClock.do";//删除
    public static final String toAddApplyClock="/attendance/applyClock/toAddApplyClock.do";//补卡页面数据
    public static final String doAddApplyClock="/attendance/applyClock/doAddApplyClock.do";//补卡/请假页面数据
    public static final String doUpdateGysAttendanceApplyClock="/attendance/applyClock/doUpdateGysAttendanceApplyClock.do";//修改补卡状态
    public static final String doGetGysAttendanceExamined="/attendance/examined/doGetGysAttendanceExamined.do";//获取要修改补卡状态信息
    public static final String doUpdateGysAttendanceExamined="/attendance/examined/doUpdateGysAttendanceExamined.do";//修改考勤审核状态
    public static final String doAttendanceExaminedList="/attendance/examined/doAttendanceExaminedList.do";//考勤审核列表
    public static final String doRemoveGysAttendanceExamined="/attendance/examined/doRemoveGysAttendanceExamined.do";//删除
    public static final String toAddExamined="/attendance/examined/toAddExamined.do";//添加考勤异常页面数据
    public static final String doAddExamined="/attendance/examined/doAddExamined.do";//添加考勤异常
    public static final String doUpdateGysAttendanceExaminedStatus="/attendance/examined/doUpdateGysAttendanceExaminedStatus.do";//人事・考勤人员根据id禁用，解禁状态 0禁用 1解禁
    public static final String doUpdateGysAttendanceExaminedAudit="/attendance/examined/doUpdateGysAttendanceExaminedAudit.do";//人事・考勤人员 根据id修改审核：审核状态 0:未审核 1:经理审核通过 -1:审核不通过
    public static final String doMarkTimeWorkHours="/attendance/examined/doMarkTimeWorkHours.do";//获取考勤异常人添加的工时

    public static final String doAttendanceCardRecordTotalList="/attendance/cardRecord/doAttendanceCardRecordTotalList.do";//获得签到记录列表
    public static final String doWorkDayStatusList="/attendance/cardRecord/doWorkDayStatusList.do";//掉卡日期
    public static final String getCardRecordInfo="/attendance/cardRecord/getCardRecordInfo.do";//签到编辑页面数据
    public static final String cardRecordSignIn="/attendance/cardRecord/cardRecordSignIn.do";//签到
    public static final String getSystemTime="/attendance/cardRecord/getSystemTime.do";//获取系统时间
    //附件/图片
    public static final String uploadFile="/api/kxdh/file/upload/uploadFile.do";
    /**
     * This and uploadFile include the /api/kxdh prefix themselves, and only deleteFile adds an
     * ajax segment.
     */
    public static final String deleteFile="/api/kxdh/file/upload/ajax/deleteFile.do";
    public static final String getgetOrderDetail="/v1/order/getOrderDetail.do";
    public static final String getGYSVIPType="/v1/customer/getGYSVIPType.do";

    //查询客户类型
    public static final String getOrgListByMobile="/v1/user/getOrgListByMobile.do";

    public static final String listGysDepartmentZNodesTreeData="/v1/user/ajax/listGysDepartmentZNodesTreeData.do";//获取员工的部门

    public static final String getSalespeopleList="/v1/user/getSalespeopleList.do";//获取下属业务员

    /**
     * getLog lives under /orderCkDelivery/ajax, the same directory as the warehouse-work paths
     * near the end, while getPayinfo below goes to /v1/pay.
     */
    public static final String getLog="/orderCkDelivery/ajax/getLog.do";//金额流水

    /**
     * The constant name and the path's file name, queryAcountList, differ, so a text search for
     * one will not find the other.
     */
    public static final String getPayinfo="/v1/pay/queryAcountList.do";//金额流水_test
    /**
     * The only path under /wxPay; like several other paths here, it carries an ajax segment.
     */
    public static final String createH5PayInfo="/wxPay/ajax/createH5PayInfo.do";//微信H5支付信息
    //地址簿
    public static final String queryMyAddressbook="/v1/addressbook/queryMyAddressbook.do";
    /**
     * The address-book paths share /v1/addressbook and use generic file names (addNewItem,
     * editItem, delItem), so read them together with their directory.
     */
    public static final String addNewItem="/v1/addressbook/addNewItem.do";
    public static final String editItem="/v1/addressbook/editItem.do";
    public static final String delItem="/v1/addressbook/delItem.do";

    //轮播图
    public static final String getBannerList="/banner/getBannerList.do";

    //首页推荐商品
    public static final String homeRecommendGoods="/v1/goods/homeRecommendGoods.do";
    /**
     * One of three /v2 paths, with updateShopCart and confirmOrder; the paths around each of them
     * stay on /v1.
     */
    public static final String getHomePageTag="/v2/tag/getHomePageTag.do";//首页标签


    //车销相关接口
    //调拨出库
    public static final String chexiao_quaryClassificaion="/movewarehouseShopcart/quaryClassificaion.do";//商品分类查询
    public static final String chexiao_searchGoods="/movewarehouseShopcart/searchGoods.do";//商品搜索
    /**
     * Goods search exists in three paths: chexiao_searchGoods above, this one, and searchGoods
     * under /v1/goods further down.
     */
    public static final String searchGoodsByMoveWarehouse="/movewarehouseShopcart/searchGoodsByMoveWarehouse.do";//按车销仓库搜索商品
    /**
     * Unlike homeRecommendGoods under /v1/goods, this one is under /movewarehouseShopcart; every
     * constant with the chexiao_ prefix points into that directory.
     */
    public static final String chexiao_homeRecommendGoods="/movewarehouseShopcart/homeRecommendGoods.do";//首页推荐
    public static final String chexiao_updateHomeRecommendGoods="/movewarehouseShopcart/updateHomeRecommendGoods.do";//修改类型
    public static final String quaryMoveWarehouseShopCartList="/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do";//购物车列表
    public static final String doAddMoveWareHouseCRkReceipt="/movewarehouseShopcart/doAddMoveWareHouseCRkReceipt.do";//提交购物车
    public static final String updateMoveWareHouseInOutItemsCount="/movewarehouseShopcart/updateMoveWareHouseInOutItemsCount.do";//更新购物车商品数量
    /**
     * This and getGysMoveWarehouseOutMainList carry the same trailing comment, as do the two In
     * lists, yet they hit different paths (OutList vs OutMainList), so choose by path.
     */
    public static final String getGysMoveWarehouseOutList="/movewarehouseShopcart/getGysMoveWarehouseOutList.do";//出库列表
    public static final String getGysMoveWarehouseInList="/movewarehouseShopcart/getGysMoveWarehouseInList.do";//入库列表
    public static final String getGysMoveWarehouseOutMainList="/movewarehouseShopcart/getGysMoveWarehouseOutMainList.do";//出库列表
    public static final String getGysMoveWarehouseInMainList="/movewarehouseShopcart/getGysMoveWarehouseInMainList.do";//入库列表
    //出库/入库申请
    public static final String addGysMoveWarehouseOutMainNew="/movewarehouseShopcart/addGysMoveWarehouseOutMainNew.do";//出库申请
    public static final String addGysMoveWarehouseInMainNew="/movewarehouseShopcart/addGysMoveWarehouseInMainNew.do";//入库申请
    /**
     * Out and In applications each have an add path just above and an audit path here.
     */
    public static final String auditGysMoveWarehouseOutMain="/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do";
    public static final String auditGysMoveWarehouseInMain="/movewarehouseShopcart/auditGysMoveWarehouseInMain.do";
    /**
     * This and doUpdateMoveWarehouseShopCart share the ShopCart naming of
     * quaryMoveWarehouseShopCartList above; updateMoveWareHouseInOutItemsCount is a separate path
     * whose comment also mentions updating counts.
     */
    public static final String doAddMoveWarehouseShopCart="/movewarehouseShopcart/doAddMoveWarehouseShopCart.do";
    public static final String doUpdateMoveWarehouseShopCart="/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do";//更新商品数量

    public static final String queryMoveWareHouseTotal="/movewarehouseShopcart/queryMoveWareHouseTotal.do";//查询商品总数


    public static final String getGysMoveWarehouseOrder="/movewarehouseShopcart/getGysMoveWarehouseOrder.do";//入库申请/出库申请订单


    /**
     * The promotion cart paths, this one and addPromotionShopCart further down, sit under
     * /v1/promotionShopcart, while promotion queries use /v1/promotion.
     */
    public static final String updatePromotionShopCart="/v1/promotionShopcart/updatePromotionShopCart.do";  //修改价格
    public static final String getPromotionListByGoodId="/v1/promotion/getPromotionListByGoodId.do";//根据商品id查询运营活动

    public static final String getPromotionList="/v1/promotion/getPromotionList.do";  //查询促销活动商品

    public static final String doJudgeToGoodsCollection="/v1/goods/collection/doJudgeToGoodsCollection.do";

    //推荐
    public static final String getPromotionRecommendList="/v1/promotion/getPromotionRecommendList.do";  //促销推荐




    //工作汇报
    public static final String addAttendanceWork="/attendancework/addAttendanceWork.do";//添加工作
    /**
     * Work-report paths use /attendancework, one directory with no slash between the two words, so
     * they are not under the /attendance tree above.
     */
    public static final String editAttendanceWork="/attendancework/editAttendanceWork.do";//修改工作
    public static final String removeAttendanceWork="/attendancework/removeAttendanceWork.do";//移除工作
    public static final String updateWorkAuditStatus="/attendancework/updateWorkAuditStatus.do";//审核状态：0:待审核 -1:审核不利过 1:审核通过
    public static final String gotoEditAttendanceWork="/attendancework/gotoEditAttendanceWork.do";//编辑页面
    public static final String gotoAddWorkReport="/attendancework/gotoAddWorkReport.do";//添加页面
    public static final String queryWorkreports="/attendancework/queryWorkreports.do";//查询本周
    /**
     * Listed among the work-report paths, but its path belongs to /v1/promotionShopcart.
     */
    public static final String addPromotionShopCart="/v1/promotionShopcart/addPromotionShopCart.do";  //加入购物车


    public static final String getShippedList="/v1/order/getShippedList.do";



    /**
     * The shop-cart group mixes versions: only updateShopCart is on /v2, while the add, list and
     * amount paths stay on /v1.
     */
    public static final String updateShopCart="/v2/shopcart/updateShopCart.do";//  更新购物车
    public static final String addShopCart="/v1/shopcart/addShopCart.do";//  加入购物车
    public static final String queryShopCartList="/v1/shopcart/queryShopCartList.do";//  购物车列表
    public static final String getShopCartAmount="/v1/shopcart/getShopCartAmount.do";//  购物车数量

    /**
     * Visit features span /visitPlan, /visitLine and /visitSign, plus getVisitFix under /visitFix
     * and the /visitRecord and /visitReport paths at the end.
     */
    public static final String getGysUserListByDepartmentId="/visitPlan/getGysUserListByDepartmentId.do";//  拜访计划分配人员列表
    public static final String addGysVisitPlan="/visitPlan/addGysVisitPlan.do";//  添加拜访计划
    public static final String editGysVisitPlan="/visitPlan/editGysVisitPlan.do";//  修改拜访计划
    public static final String getGysVisitPlan="/visitPlan/getGysVisitPlan.do";//  获取某天拜访计划
    public static final String getGysVisitPlanList="/visitPlan/getGysVisitPlanList.do";//  获取某月拜访计划
    public static final String getGysVisitPlanBuyerByUserIdAndMonthCount="/visitPlan/getGysVisitPlanBuyerByUserIdAndMonthCount.do"; //获取某月 业务员制定的拜访计划的总条数
    public static final String delGysVisitPlan="/visitPlan/delGysVisitPlan.do";//  删除拜访计划
    public static final String doAuditGysVisitPlan="/visitPlan/doAuditGysVisitPlan.do";//  审核



    public static final String getGysBuyerList="/visitLine/getGysBuyerList.do";//  拜访路线添加选择客户列表
    public static final String addGysVisitLine="/visitLine/addGysVisitLine.do";//  向拜访路线中添加客户
    public static final String delGysVisitLine="/visitLine/delGysVisitLine.do";//  移除拜访路线中的某个客户
    public static final String doVisitLineList="/visitLine/doVisitLineList.do";//  拜访路线中客户列表
    public static final String editGysVisitLine="/visitLine/editGysVisitLine.do";//  拜访路线中的修改

    //签到/签退
    public static final String queryRegion="/v1/public/queryRegion.do";//查询行政区域地址
    public static final String getVisitDateListByVisitDateWithMonth="/visitSign/getVisitDateListByVisitDateWithMonth.do";//签到记录
    public static final String getVisitSignConfig="/visitSign/getVisitSignConfig.do";//签到配置
    public static final String visitSignIn="/visitSign/visitSignIn.do";//签到
    public static final String visitSignOut="/visitSign/visitSignOut.do";//签退
    public static final String updateVisitSummary="/visitSign/updateVisitSummary.do";//修改签到记录的工作总结
    public static final String getMyCustomer="/visitSign/getMyCustomer.do";//获取该业务员能签到的拜访点
    public static final String saveVisitPhoto="/visitSign/saveVisitPhoto.do";//保存拜访点的照片
    public static final String deleteVisitPhoto="/visitSign/deleteVisitPhoto.do";//删除拜访点的照片
    public static final String getVisitPhoto="/visitSign/getVisitPhoto.do";//获取拜访点的照片
    public static final String getVisitFix="/visitFix/getVisitFix.do";//获取拜访商家详情
    public static final String getVisitSignByBuyerAndDate="/visitSign/getVisitSignByBuyerAndDate.do";//获取拜访记录详情






    public static final String searchGoods="/v1/goods/searchGoods.do";  //搜索商品(传入 品牌，商品分类，关键字)
    public static final String getBrandList="/brand/ajax/getBrandList.do";  //品牌列表

    public static final String addNewCustomer="/v1/customer/addNewCustomer.do";  //新增客户
    /**
     * Same file name as chexiao_quaryClassificaion under /movewarehouseShopcart; only the
     * directory tells the two apart.
     */
    public static final String quaryClassificaion="/v1/classificaion/quaryClassificaion.do";  //商品分类查询


    /**
     * This and getStatisticsDetail share one trailing comment; the list-versus-detail suffix in
     * the path is what differs.
     */
    public static final String getStatisticsList="/v1/Statistics/getStatisticsList.do";//汇总数量
    public static final String getStatisticsDetail="/v1/Statistics/getStatisticsDetail.do";//汇总数量

    /**
     * Lives in /movewarehouseShopcart alongside the chexiao_ paths, not under /v1.
     */
    public static final String getGysWarehouseList="/movewarehouseShopcart/getGysWarehouseList.do";//仓库列表




    /**
     * The general SMS sender; the forget-password code has its own path, sendForgetPasswdSMSCode,
     * also under /v1/public.
     */
    public static final String sendSMSCode="/v1/public/sendSMSCode.do";  //发送短信
    /**
     * The buy-now pair stays on /v1, while the cart pair below splits versions: confirmOrder on
     * /v2, createOrder on /v1.
     */
    public static final String confirmOrderForBuyNow="/v1/order/confirmOrderForBuyNow.do";  //订单确认（立即购买）
    public static final String createOrderForBuyNow="/v1/order/createOrderForBuyNow.do";  //立即购买下单
    public static final String addOrderPayment="/v1/orderPayment/addOrderPayment.do";  //添加订单支付记录
    public static final String getOrderPaymentInfo="/v1/orderPayment/getOrderPaymentInfo.do";  //获取订单支付信息
    /**
     * The name and the path differ: queryOrderPaymentRecord targets getOrderPaymentList.
     */
    public static final String queryOrderPaymentRecord="/v1/orderPayment/getOrderPaymentList.do";  //查询订单支付记录列表
    public static final String getOrderDeliveryList="/v1/order/getOrderDeliveryList.do";  //采购订单表列表
    public static final String getAlreadyOrderDeliveryList="/v1/order/getAlreadyOrderDeliveryList.do";  //can采购订单表列表
    public static final String getDeliveryList="/v1/order/getDeliveryList.do";  //配送列表
    public static final String getCustomerDetail="/v1/customer/getCustomerDetail.do";//  我的客户 详情

    public static final String editCustomer="/v1/customer/editCustomer.do";//  我的客户 修改
    public static final String searchMyCustomer="/v1/customer/searchMyCustomer.do";//  模糊查询我的客户

    //今日接单 已接单
    public static final String queryOrder="/v1/order/queryOrder.do";  //查询订单信息
    public static final String shippingReceived="/v1/order/shippingReceived.do";  //配送签收
    public static final String cancelOrder="/v1/order/cancelOrder.do";  //取消订单
    public static final String modifyMobile="/v1/user/modifyMobile.do";  //修改预留手机号
    public static final String confirmOrder="/v2/order/confirmOrder.do";  //订单确认
    public static final String createOrder="/v1/order/createOrder.do";  //提交订单
    public static final String removeOrder="/v1/order/removeOrder.do";  //删除订单
    public static final String addRemark="/v1/order/addRemark.do";  //添加订单备注
    /**
     * These two belong to /movewarehouseShopcart, though they are listed among the order paths.
     */
    public static final String modifyCarSaleStatus="/movewarehouseShopcart/modifyCarSaleStatus.do";  //改变车销的状态
    public static final String queryGysUserMoveWareHouseByUser="/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do";  //查询和业务员关联的部分车销仓库
    public static final String getOrderCount="/v1/order/getOrderCount.do";  //查询订单数量
    public static final String againBuy="/v1/order/againBuy.do";  //再次购买


    //信息
    public static final String queryMessageSchemaVo="/v1/buyerMessage/queryMessageSchemaVo.do";  //信息管理-主页
    /**
     * This, queryMessageSchemaVo and getEnumListByName share one trailing comment; the first two
     * are under /v1/buyerMessage, getEnumListByName under /v1/public.
     */
    public static final String queryMessageSimplifiedVo="/v1/buyerMessage/queryMessageSimplifiedVo.do";  //信息管理-主页
    public static final String getEnumListByName="/v1/public/getEnumListByName.do";  //信息管理-主页




    //促销--
    public static final String searchDPPromotion="/v1/dppromotion/searchDPPromotion.do";  //查询直配促销单据
    /**
     * The searches use per-type directories, /v1/dppromotion and /v1/zhpromotion, but both updates
     * below go to /v1/promotion.
     */
    public static final String searchZHPromotion="/v1/zhpromotion/searchZHPromotion.do";  //查询直销促销单据

    public static final String dpPromotionDetailUpdate="/v1/promotion/dpPromotionDetailUpdate.do";  //直配促销更新
    public static final String zhPromotionDetailUpdate="/v1/promotion/zhPromotionDetailUpdate.do";  //直销促销更新

    /**
     * Separate from queryRegion, which sits under /v1/public; the two region lookups use different
     * directories and file names.
     */
    public static final String getregionList="/v1/region/getList.do";  //查询行政区域



    //采购单出收货位
    public static final String getWaitDeliveryItemList= "/orderCkDelivery/ajax/getWaitDeliveryItemList.do";//仓库作业出货
    /**
     * The three warehouse-work paths share /orderCkDelivery/ajax with getLog above.
     */
    public static final String saveOrderCk= "/orderCkDelivery/ajax/saveOrderCk.do";//出库人工作业
    public static final String getDeliveredItemList= "/orderCkDelivery/ajax/getDeliveredItemList.do";//仓库作业收货
    //拜访记录
    public static final String getvisitRecordDetails= "/visitRecord/ajax/getvisitRecordDetails.do";//获取拜访记录详情
    /**
     * Only the details path carries an ajax segment; the list path sits directly under
     * /visitRecord, and the report path uses its own /visitReport directory.
     */
    public static final String getvisitRecordList= "/visitRecord/getvisitRecordList.do";//获取拜访记录列表
    public static final String doAddVisitReport= "/visitReport/doAddVisitReport.do";//添加拜访报告

}
