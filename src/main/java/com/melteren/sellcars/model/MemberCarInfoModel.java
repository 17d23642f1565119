/*
 * Holds one auction vehicle as a member sees it: auction and session ids, timing strings, vehicle
 * identity and status, prices, fees and display flags. All of it sits in public mutable fields,
 * and the class has no behaviour. Most times and amounts are strings, while the starting price,
 * deposit and commission fields are ints. Purchase and payment progress goes in a nested GouFuObj,
 * and damage reasons go in a list of Cause objects, each able to carry an EntityKey built from
 * EntityKeyValue pairs. The nested classes are inner (non-static) classes, so code that builds one
 * directly needs an enclosing MemberCarInfoModel instance.
 */
package com.melteren.sellcars.model;

import java.util.List;

/**
 * 会员车辆信息
 */
public class MemberCarInfoModel {
    public String ID;  //车辆信息ID
    public String PaiMaiHuiID;  //拍卖会ID

    public String PaiMaiLeiXing;   //拍卖类型
    public String PaiMaiLeiXingDaiMa;   //拍卖类型代码

    /**
     * Starts false, so a car counts as having none until the flag is set.
     */
    public boolean ExistLiQuan=false;

    public String PaiMaiHuiKaiShiShiJian;    //拍卖会开始时间
    /**
     * Held as an int flag that starts at 0, while most other yes/no values here are strings or
     * booleans.
     */
    public  int ShiFouTuiBaoZhengJing=0;  //是否已经退保证金

    public String PaiMaiKaiShiShiJian;    //拍卖车辆的开始时间  DateTime
    public String PaiMaiJieShuShiJian;  //拍卖的结束时间  DateTime
    public String PaiMaiKaiShiShiJianFriendly;  //拍卖的开始时间(友好展示)

    public String YuJiPaiMaiRiQi;  //预计拍卖日期   string
    public String PaiMaiHuiMingCheng;    //拍卖会名称
    public String CreateTime;   //创建时间   DateTime
    public String UpdateTime;   //更新时间   DateTime

    public String CheLiangShiBieHao;   //车辆识别号

    public String ChePaiHaoMaTwo;   //车牌号码备注

    public String CheLiangXingHao;   //车辆型号

    public String CheLiangBianHao;   //车辆编号
    public String CheLiangPinPai;   //车辆品牌

    public String CheLiangPinPaiDaiMa;   //车辆品牌代码

    public String CheLiangZhuangTai;   //车辆状态
    public String CheLiangLeiXing;   //车辆类型

    public String CheLiangLeiXingDaiMa;  //车辆类型代码

    public String ChuChangRiQi;  //出场日期
    public String ZuiXinChuJia;  //最新出价

    public String ChePaiHaoMa;  //车牌号码
    /**
     * The starting price is an int, while the latest bid beside it is kept as a string.
     */
    public int QiPaiJia;  //起拍价

    public String ZuiXinChuJiaForHis;  //用于排序
    public String BidHisForLost;   //用于排序
    public String LeaveTime;   //剩余时间

    public int GouFuBaoZhengJing;   //购付保证金
    public boolean GenRenZiZhi;    //跟人资质
    public boolean BaoZhenJing;    //保证金
    public String IsPre;  //是否预售车
    public String GuanBiShiJian;  //关闭车辆时间

    public String FileID;
    /**
     * Starts false, so each car is collapsed until something sets it; this is display state, not
     * vehicle data.
     */
    public boolean isOpen=false;   //是否展开
    public String samllpicid;  //小图片的id

    public String GuJiaPingJi;

    public String Tag;  //是否已经上传保证金凭证
    public String Attention;//是否关注 1：是 0：否

    public String Sort;//排名顺序

    /**
     * Stays null until assigned; nothing in this class creates the list.
     */
    public List<Cause> Chesunyuanyin; //车损原因
    /**
     * The field has the same name as its type, so inside this class a bare GouFuObj in an
     * expression means the field, while in a declaration it names the inner class.
     */
    public GouFuObj GouFuObj;

    public String XuanZeXiLie;
    public String XuanZeZiXiLie;

    public String HuanBaoBiaoZhi;
    public String BiaoXianLiCheng;
    public String PaiMaiJieShuShiJianTick;
    public String CheJiaoRenID;
    public String CheJiaoRenName;
    public String XinXiShouCiLuRuShiJian;
    public String WaiGuanPingJi;
    public String CheShenYanSe;
    public String ShiFouKouChuYongJin;
    public String FaDongJiHao;
    public String CheLiangZhongLeiDaiMa;
    public String CheLiangZhongLei;
    public String ShiYongXingZhiDaiMa;
    public String ShiYongXingZhi;
    public String PaiLiang;
    public String ZaiKeZhongLiang;
    public String RanLiaoLeiXingDaiMa;
    public String RanLiaoLeiXing;
    public String CheLiangZhuangTaiDaiMa;
    public String KuWei;
    public String CheLiangZanCunDi;
    public String YongJinLeiXing;
    public String FuWuFei;
    public String ChaiJieFei;
    public String ShiJiuFei;
    public int YongJingFei;



    /**
     * An entity key made of set and container names, a temporary flag and its list of key/value
     * pairs.
     */
    public class EntityKey
    {
        public String EntitySetName;
        public String EntityContainerName;
        public boolean IsTemporary;
        public List<EntityKeyValue> EntityKeyValues;

    }

    /**
     * Payment and pickup progress for the car: status strings with their audit-record links,
     * voucher use, totals, and fees that are strings here but the int YongJingFei on the outer
     * class.
     */
    public class GouFuObj
    {
        public String CompeletTime;
        public int IsChaiJie;
        public boolean UsedLiJuan;
        public String GouFuID;
        public int ShowTiCheBtn;
        public String GouFuStatus;
        public String GouFuZiLiaoShenHeStatus;
        public String GouFuZiLiaoShenHeLinkSheHeRecord;
        public String GouFuJiShiXing;
        public String JiaKuanStatus;
        public String JiaKuanStatusLinkSheHeRecord;
        public String TiCheStatus;
        public String TiCheStatusLinkSheHeRecord;
        public String SumFee;
        public String SumFeeAct;
        public int UsedLiJuanMianE;
        public int UsedLiJuanJingE;
        public int FinAssMoney;
        public String yongjingFei;
        public String TimeEnd;
        public String fuWuFei;
        public String chaiJieFei;
        public String shiJiuFei;
        public String chengJiaoJia;
    }
    public class EntityKeyValue
    {
        public String Key;
        public String Value;
    }
    /**
     * One damage reason with its name, code and owning vehicle id, plus an optional EntityKey and
     * state string.
     */
    public class Cause
    {
        public String ID;
        /**
         * These field names are Chinese identifiers, which Java allows; any name-based mapping
         * must use exactly these keys.
         */
        public String 车损原因; //名称
        public String 车损原因代码; //代码
        public String 车辆ID; //车辆ID
        public EntityKey EntityKey;
        public String EntityState;
    }
    /**
     * ii begins at -1 rather than Java's int default of 0.
     */
    public int ii = -1;
}
