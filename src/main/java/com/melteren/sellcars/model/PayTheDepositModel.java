package com.melteren.sellcars.model;

public class PayTheDepositModel {
     public String ID;   //唯一标识
     public String Money;   //保证金金额
     /**
      * Kept as a string, so compare it against "0", "1" and "2", not against ints.
      */
     public String Status;   // 保证金状态  0：已交（待审核） 1：退还 2：清退
     public String SubmitTime;   //提交时间
     public String Type;      //类型， 是在那一个拍卖会生成的保证金记录
     public String Reason;  //清退理由
}
