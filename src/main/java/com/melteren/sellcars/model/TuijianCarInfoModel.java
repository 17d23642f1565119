/*
 * A recommended auction car as a flat set of public fields: auction ids and times, plate and
 * vehicle numbers, status, prices, grading and damage details, with no behaviour. Most values are
 * strings, while the ranking, starting price, deposit balance, platform and deposit-refund flag
 * are ints. Damage appears twice: as a list of code/name pairs in DamageTypeList and as the single
 * string chesunyuanyin. Plate data also appears under several fields: ChePaiHaoMa, ChePaiHao and
 * ChePai.
 */
package com.melteren.sellcars.model;

import java.util.List;

/**
 * 推荐车辆信息
 */
public class TuijianCarInfoModel {


    public String samllpicid;  //小图片的id

    public boolean GenRenZiZhi;    //跟人资质
    public boolean BaoZhenJing;    //保证金

    public String ID;
    public String Attention;//是否关注 1：是 0：否
    public String Tag;  //是否已经上传保证金凭证
    public String PaiMaiLeiXingDaiMa;   //拍卖类型代码
    public String PaiMaiLeiXing;   //拍卖类型
    public String ChePaiHaoMa;  //车牌号码
    public String PaiMaiHuiKaiShiShiJian;    //拍卖会开始时间
    public String IsPre;  //是否预售车
    public String PaiMaiJieShuShiJian;  //拍卖的结束时间  DateTime
    public String CheLiangBianHao;   //车辆编号
    public String PaiMaiHuiID;  //拍卖会ID
    public String CheLiangPinPai;   //车辆品牌
    public String ZuiXinChuJia;  //最新出价
    /**
     * Ranking is an int here, where MemberCarInfoModel keeps its Sort as a string.
     */
    public int Sort;//排名顺序
    public String ShiJiuFei;  //使用费


    public String Stn;
    public String GuanBiShiJian;  //关闭车辆时间


    public String XuanZeXiLie;
    public String XuanZeZiXiLie;
    public String PaiLiang;
    /**
     * Stays null until assigned; each entry holds one damage code and its name.
     */
    public List<DamageTypeListBean> DamageTypeList;
    public String PaiMaiJieShuShiJianTick;
    public String NeedTick;
    public String ChuChangRiQi;  //出场日期
    public String PaiMaiKaiShiShiJian;    //拍卖车辆的开始时间  DateTime
    public int ShiFouTuiBaoZhengJing;  //是否已经退保证金
    public int Platform;
    public String CheLiangZhongLeiDaiMa;
    public String PaiMaiHuiStartTime;
    public String CheLiangZhongLei;
    public String PaiMaiKaiShiShiJianFriendly;  //拍卖的开始时间(友好展示)
    public String CheLiangZhuangTaiDaiMa;
    public String YuJiPaiMaiRiQi;  //预计拍卖日期   string
    public String CheLiangZhuangTai;   //车辆状态
    public int BaoZhengJingYuE;
    public String LeaveTime;   //剩余时间
    public String CheLiangZanCunDi;
    public String AuctionCarRegStatus;
    public int QiPaiJia;
    public String ChePaiHao;
    public String GuJiaPingJi;   //估价评级
    public String chesunyuanyin;//车损原因
    public String ChePai;

    public String WaiGuanPingJi;//外观评级

    /**
     * Static nested, so unlike the inner classes of MemberCarInfoModel it can be created without
     * an enclosing car instance.
     */
    public static class DamageTypeListBean {
        public String Code;
        public String Name;
    }
}
