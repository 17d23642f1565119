/*
 * Written in the form the aidl tool generates, kept as Java source (there is no .aidl file in the
 * build). It corresponds to:
 *
 * package service;
 * interface AIDLService {
 *     boolean isVerify();
 *     boolean isConnection();
 *     void startConnection(String url, String queryString);
 *     void stopConnection();
 *     String sendMessage(String msg);
 *     void subscribe(String topic);
 *     void updateApp(String url);
 * }
 */
package service;
/**
 * 程序服务接口（界面通过绑定服务调用）
 */
public interface AIDLService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements service.AIDLService
{
/**
 * The descriptor travels as the interface token of every call, and enforceInterface on the service
 * side checks it, so caller and service must use this exact string.
 */
private static final java.lang.String DESCRIPTOR = "service.AIDLService";
/** Construct the stub at attach it to the interface. */
public Stub()
{
// Registering this stub under the descriptor lets asInterface in the same process find it through
// queryLocalInterface and call it directly, with no parceling.
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an service.AIDLService interface,
 * generating a proxy if needed.
 */
public static service.AIDLService asInterface(android.os.IBinder obj)
{
// A null binder yields null rather than a proxy, so callers must check the result.
if ((obj==null)) {
return null;
}
// When the service runs in the caller's process, the binder is the Stub itself and is returned as
// the interface; otherwise a Proxy wraps the remote binder and every call crosses processes.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof service.AIDLService))) {
return ((service.AIDLService)iin);
}
return new service.AIDLService.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
/**
 * Runs on the service side: the transaction code selects a method, its arguments are read from
 * data in the same order the Proxy wrote them, and the reply gets a no-exception marker followed
 * by any result.
 */
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
java.lang.String descriptor = DESCRIPTOR;
switch (code)
{
// INTERFACE_TRANSACTION is the system's own query for the descriptor, and it carries no interface
// token to check.
case INTERFACE_TRANSACTION:
{
reply.writeString(descriptor);
return true;
}
case TRANSACTION_isVerify:
{
// Throws if the token the caller wrote is not this descriptor, so the method is never run for a
// mismatched interface.
data.enforceInterface(descriptor);
boolean _result = this.isVerify();
reply.writeNoException();
// A boolean travels as an int, 1 for true and 0 for false; the proxy reads any non-zero value as
// true.
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_isConnection:
{
data.enforceInterface(descriptor);
boolean _result = this.isConnection();
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_startConnection:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
_arg0 = data.readString();
java.lang.String _arg1;
_arg1 = data.readString();
this.startConnection(_arg0, _arg1);
reply.writeNoException();
return true;
}
case TRANSACTION_stopConnection:
{
data.enforceInterface(descriptor);
this.stopConnection();
reply.writeNoException();
return true;
}
case TRANSACTION_sendMessage:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
_arg0 = data.readString();
java.lang.String _result = this.sendMessage(_arg0);
reply.writeNoException();
reply.writeString(_result);
return true;
}
case TRANSACTION_subscribe:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
_arg0 = data.readString();
this.subscribe(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_updateApp:
{
data.enforceInterface(descriptor);
java.lang.String _arg0;
_arg0 = data.readString();
this.updateApp(_arg0);
reply.writeNoException();
return true;
}
default:
{
// Unknown codes go to Binder, which returns false for codes it does not handle.
return super.onTransact(code, data, reply, flags);
}
}
}
/**
 * Caller-side implementation: each method writes the token and its arguments into a pooled Parcel,
 * makes a blocking transact, rethrows any exception recorded in the reply, and then reads the
 * result.
 */
private static class Proxy implements service.AIDLService
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
/**
 * 用户是否验证通过
 */
@Override public boolean isVerify() throws android.os.RemoteException
{
// Both Parcels come from a pool and are recycled in finally, so they are returned even when
// transact or readException throws.
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_isVerify, _data, _reply, 0);
// Reads the status that precedes the result: the marker from writeNoException on success, or an
// exception recorded on the service side, which is rethrown here before any result is read.
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
/**
 * 是否已连接服务器
 */
@Override public boolean isConnection() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_isConnection, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
/**
 * 连接服务器
 */
@Override public void startConnection(java.lang.String url, java.lang.String queryString) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// url is written before queryString, the same order in which onTransact reads them as _arg0 and
// _arg1.
_data.writeString(url);
_data.writeString(queryString);
mRemote.transact(Stub.TRANSACTION_startConnection, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
/**
 * 断开服务器连接
 */
@Override public void stopConnection() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_stopConnection, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
/**
 * 发送消息
 */
@Override public java.lang.String sendMessage(java.lang.String msg) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
java.lang.String _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(msg);
mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
_reply.readException();
// The result may be null, because writeString and readString carry null strings through.
_result = _reply.readString();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
/**
 * 订阅主题
 */
@Override public void subscribe(java.lang.String topic) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(topic);
mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
/**
 * 更新程序
 */
@Override public void updateApp(java.lang.String url) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(url);
mRemote.transact(Stub.TRANSACTION_updateApp, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Each code is FIRST_CALL_TRANSACTION plus the method's position, so reordering or inserting
 * methods changes numbers that both sides must share.
 */
static final int TRANSACTION_isVerify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_isConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
static final int TRANSACTION_startConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
static final int TRANSACTION_stopConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
static final int TRANSACTION_subscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
static final int TRANSACTION_updateApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
}
/**
 * 用户是否验证通过
 */
public boolean isVerify() throws android.os.RemoteException;
/**
 * 是否已连接服务器
 */
public boolean isConnection() throws android.os.RemoteException;
/**
 * 连接服务器
 */
public void startConnection(java.lang.String url, java.lang.String queryString) throws android.os.RemoteException;
/**
 * 断开服务器连接
 */
public void stopConnection() throws android.os.RemoteException;
/**
 * 发送消息
 */
public java.lang.String sendMessage(java.lang.String msg) throws android.os.RemoteException;
/**
 * 订阅主题
 */
public void subscribe(java.lang.String topic) throws android.os.RemoteException;
/**
 * 更新程序
 */
public void updateApp(java.lang.String url) throws android.os.RemoteException;
}
