/*
 * Collects the string constants used when building web requests: two HTTP method names, a
 * request-version key, a path prefix, one mutable flag, and a long list of operation names, each a
 * fixed PascalCase string. The class has no methods or instance state, so every member is read
 * statically. Only needWaitwoInit can change at run time, and all code in the process reads and
 * writes that one shared value.
 */
package com.vellatec.network;

/**
 * Every field is static, and all but one are compile-time constants. Java therefore copies their
 * values into the classes that read them, so changing a value here needs those callers recompiled
 * too.
 */
public class WebSyncApi {
  // 请求类型
  public static final String TYPEGET = "GET";
  /**
   * Both method values are spelled in upper case, exactly as HTTP request lines use them.
   */
  public static final String TYPEPOST = "POST";
  // 基本参数
  public static final String VS = "VS";//请求接口版本
  /**
   * The trailing slash lets this value sit directly before another path segment without adding a
   * separator.
   */
  public static final String SINGLE = "Single/";//单个链接域名
  /**
   * This is the only non-final field. It starts as true and keeps that value until some code
   * assigns false, and because it is static, that single value is shared across the whole process.
   */
  public static boolean needWaitwoInit = true;//链接未验证前或刷新新的链接请求需要等待

  /**
   * Each value from here down is an operation name in PascalCase. Where the constant's name and
   * its value spell different words, as with REGISTER, MODIFYPASSWORD and TRANSINTEGRAL, callers
   * receive the value string, so search by the value when tracing a call.
   */
  public static final String CONFIG = "Config";  // 系统参数配置
  public static final String RECHARGESTART = "RechargeStart"; // 充值开始
  public static final String USERLEVELSTART = "UserLevelStart"; // 升级开始
  public static final String TRADEPAYSTART = "TradePayStart"; // 开始商品交易支付
  public static final String ORDERPAYTYPE = "OrderPayType";  // 获取订单支付类型
  public static final String ORDERSIGNED = "OrderSigned";  // 已收已提货
  public static final String REGISTER = "UserRegistered";  // 注册
  public static final String LOGIN = "UserLogin";  // 登录
  public static final String GETUSER = "GetUser"; // 获取用户信息
  public static final String USERSIGNIN = "UserSignIn";  // 每日签到
  public static final String USERSIGNLOG = "UserSignLog";  // 签到记录
  public static final String MODIFYPASSWORD = "UserRepasswd";  // 修改登录密码
  public static final String USERBASICINFO = "UserBasicInfo";   // 用户基本信息更新
  public static final String USERIDCARDAUTH = "UserIdcardAuth"; // 身份证认证
  public static final String MEMBERINDEXDATA = "MemberIndexData"; // 客户首页数据
  public static final String SELLERINDEXDATA = "SellerIndexData";//商家首页数据
  public static final String INFO = "Info";  // 资讯通知
  public static final String ORDERDETAIL = "OrderDetail";  // 订单详情
  public static final String ORDERSUBMIT = "OrderSubmit";  // 提交订单
  public static final String SMS = "Sms";   // 短信发送
  public static final String FILEUPLOAD = "FileUpload";  // 文件上传
  public static final String COMMENTSADD = "CommentsAdd";  // 添加评论
  public static final String COMMENTSLIST = "CommentsList";    // 评论列表
  public static final String PRODUCTDETAIL = "ProductDetail";    // 产品详情
  public static final String PRODUCTHOME = "ProductHome";     // 产品首页
  public static final String PRODUCTLIST = "ProductList";     // 产品列表
  public static final String PTYPE = "PType";             // 产品分类
  public static final String PUSHHOME = "PushHome";      // 推送首页
  public static final String PUSHLIST = "PushList";      // 推送列表
  public static final String PUSHREAD = "PushRead";      // 推送阅读
  public static final String PUSHREMOVE = "PushRemove";    // 删除推送
  public static final String PUSHTYPELIST = "PushTypeList";  // 推送类型列表
  public static final String SHOPCARTADD = "ShopCartAdd";  // 添加到购物车
  public static final String SHOPCARTLIST = "ShopCartList";  // 购物车列表
  public static final String SHOPCARTPRONUM = "ShopCartProNum";  // 购物车产品数量
  public static final String SHOPCARTREMOVE = "ShopCartRemove";  // 从购物车删除
  public static final String SERVICEINFO = "ServiceInfo";  // 服务介绍
  public static final String SERVICEROBOT = "ServiceRobot";  // 客户客服
  public static final String LOCKPASSWORD = "LockPassword";  // 设置支付锁定密码
  public static final String LOCKPASSWORDREMOVE = "LockPasswordRemove"; // 移除支付锁定密码
  public static final String COMPANYPROFILE = "CompanyProfile";  // 获取公司简介
  public static final String UNIONPAYVERIFYSIGN = "UnionpayVerifySign";     // 验证银联支付签名
  public static final String ORDERLIST = "OrderList";                  // 订单列表
  public static final String ORDERREFUNDAPPLY = "OrderRefundApply";      // 订单退货申请
  public static final String ORDERREMOVE = "OrderRemove";              // 删除订单
  public static final String ADVERTISING = "Advertising";              // 广告
  public static final String MYBILLLIST = "MyBillList";              // 我的消费订单
  public static final String MYBILLDETAIL = "MyBillDetail";            // 消费订单详情
  public static final String COMPANYBILLLIST = "CompanyBillList";     // 我的付款订单
  public static final String COMPANYBILLDETAIL = "CompanyBillDetail";   // 付款订单详情
  public static final String MYMEMBERCHILD = "MyMemberChild";        // 客户下级列表
  public static final String COMPANYBILLCOMPLETED = "CompanyBillCompleted";  // 完成公司订单付款
  public static final String WITHDRAWCASHAPPLY = "WithdrawCashApply";   // 提现提交申请
  public static final String WITHDRAWCASHLIST = "WithdrawCashList";    // 提现申请列表
  public static final String MYBILLCOMPLETED = "MyBillCompleted";    // 客户完成款项支付
  public static final String ACCOUNTCANCELAPPLY = "AccountCancelApply";  // 注销账号申请
  public static final String SELLERWITHDRAWCASHAPPLY = "SellerWithdrawCashApply";   // 商家提现提交申请
  public static final String SELLERWITHDRAWCASHLIST = "SellerWithdrawCashList";    // 商家提现申请列表
  public static final String SELLERUNIONLIST = "SellerUnionList";            // 商家银联申请列表
  public static final String SELLERORDERLIST = "SellerOrderList";            // 商家订单列表
  public static final String SELLERORDERDETAIL = "SellerOrderDetail";         // 商家订单详情
  public static final String SEARCHHOTWORDSSAVE = "SearchHotWordsSave";        // 保存搜索记录
  public static final String SEARCHHOTWORDSPHRASE = "SearchHotWordsPhrase";      // 搜索记录词组
  public static final String LOGISTICDEFAULT = "LogisticDefault";           //地址默认收货地址信息
  public static final String LOGISTICLIST = "LogisticList";               //地址列表
  public static final String LOGISTICADD = "LogisticAdd";                //添加地址
  public static final String LOGISTICMODIFY = "LogisticModify";            // 修改收货地址
  public static final String LOGISTICFEE = "LogisticFee";                 //地址物流费用预览
  public static final String LOGISTICTRACKE = "LogisticTracke";             // 物流跟踪
  public static final String LOGISTICREMOVE = "LogisticRemove";             // 删除物流
  public static final String TRANSINTEGRAL = "PointTransform";             // 积分互转
  /**
   * Unlike the entries above, this constant and the next one carry no inline description, and
   * their values are used exactly as spelled.
   */
  public static final String LOCKRECORD = "LockRecord";
  /**
   * The capital E in the middle of the value is part of the string, so any exact comparison must
   * keep it.
   */
  public static final String REMOVEPAYERECORD = "RemovePayERecord";

}
