/*
 * A static facade for the app's XML network requests and image uploads. Most methods build no
 * request themselves: they forward the caller's parameter map, XML node names and target classes
 * to ChatHttpCache, adding a tag of "", "pg" or "sf2014" and sometimes a cache flag. A few skip
 * the cache and use ChatNetManager directly. Of those, getTByPullXml and getQueryByPullXml
 * download the XML once and then parse each requested root on its own pool thread. The three
 * upload methods decode a local image, choose a JPEG quality by trial compression, send the bytes,
 * and return the response text with its tags stripped.
 */
package com.solvivo.decoration.app.other.im.net;

import android.graphics.Bitmap;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.other.entity.QueryFour;
import com.solvivo.decoration.app.other.entity.QueryResult;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.other.entity.QueryTwoBeanTwoList;
import com.solvivo.decoration.app.utils.ImageUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ChatHttpApi {

	/** 获取聚合页QueryResult<T>字符串 */
	public static String getQueryResultByPullJuHeXml(Map<String, String> map2, String root) throws Exception{
		// Hands root on to ChatHttpCache along with an empty tag; fetching, caching and extracting
		// the string all happen there.
		return ChatHttpCache.cacheJuHeString(map2, root, "");
	}
	
	/** 获取返回字符串对象 */
	public static String getString(Map<String, String> map2) throws Exception{
		// getString, getNewString and getPgString make the same call and differ only in the tag:
		// "" here, then "sf2014" and "pg".
		return ChatHttpCache.cacheString(map2, "");
	}

	/**
	 * 新的接口
	 * 
	 * @param map2
	 * @return
	 * @throws Exception
	 */
	public static String getNewString(Map<String, String> map2) throws Exception {
		return ChatHttpCache.cacheString(map2, "sf2014");
	}

	/**
	 * 装修频道字符串
	 * 
	 * @param map2
	 * @return
	 * @throws Exception
	 */
	public static String getPgString(Map<String, String> map2) throws Exception {
		return ChatHttpCache.cacheString(map2, "pg");
	}

	public static InputStream getInputStream(Map<String, String> map2) {
		ChatNetManager ins = new ChatNetManager();
		// No cache is involved, and the manager is never closed here; the stream comes back open,
		// so the caller must read and close it.
		return ins.HandlerRequest(map2);
	}

	public static InputStream getHuoyueInputStream(Map<String, String> map2) {
		ChatNetManager ins = new ChatNetManager();
		// Sends exactly the same request as getInputStream.
		return ins.HandlerRequest(map2);
	}

	public static String getXFPriceUrl(Map<String, String> params) {
		ChatNetManager ins = new ChatNetManager();
		// Returns the string from ChatNetManager.HandlerRequestXF unchanged; it is neither parsed
		// nor cached here.
		return ins.HandlerRequestXF(params);
	}
	
	public static <T> T getBeanByPullXml(Map<String, String> map, Class<T> clas)throws Exception{
		// Passes an empty tag and true for the cache flag, which getBeanByPullXml(map, clas, "")
		// would also do.
		return ChatHttpCache.cacheBean(map, clas, "", true);
	}

	
	/**
	 * 不走缓存，直接请求Decorationservice.jsp获取单个对象
	 * @param map
	 * @param clas
	 * @return
	 * @throws Exception
	 */
	public static <T> T getBeanByPullXmlTure(Map<String, String> map, Class<T> clas)throws Exception{
		T t= null;
		ChatNetManager ins = new ChatNetManager();
		// The endpoint name goes to the three-argument HandlerRequest overload, so this path never
		// touches ChatHttpCache.
		String temp="Decorationservice.jsp";

		InputStream in =ins.HandlerRequest(temp,map,true);
		// A null stream is only logged, and the method returns null.
		if (null == in) {
			UtilsLog.e("userphoto", "ins null");
		} else {
			// The response is logged only when it is non-empty, but it is passed to the parser
			// either way.
			String xml = StringUtils.getStringByStream(in);

			if (!StringUtils.isNullOrEmpty(xml)) {
				UtilsLog.log("netData", xml);
			}
			t = (T) XmlParserManager.getBean(xml, clas);
		}
		
		return t;
	}

	
	public static <T> T getBeanByPullXml(Map<String, String> map, Class<T> clas, String acceptHeader)throws Exception{
		// acceptHeader fills the same argument slot that the fixed-tag variants fill with "", "pg"
		// or "sf2014".
		return ChatHttpCache.cacheBean(map, clas, acceptHeader, true);
	}
	public static <T> T getBeanByPullXml(Map<String, String> map, Class<T> clas, String acceptHeader, boolean cache)throws Exception{
		// The only overload that lets the caller set the cache flag passed to cacheBean.
		return ChatHttpCache.cacheBean(map, clas, acceptHeader, cache);
	}

	/**
	 * 装修频道Bean
	 * 
	 * @param map
	 * @param clas
	 * @return
	 * @throws Exception
	 */
	public static <T> T getPgBeanByPullXml(Map<String, String> map, Class<T> clas)throws Exception{
		return ChatHttpCache.cacheBean(map, clas, "pg", true);
	}

	/**
	 * 获取单个对象
	 * 
	 * @param map2
	 * @param clas
	 * @return
	 * @throws Exception
	 */
	public static <T> T getNewBeanByPullXml(Map<String, String> map2, Class<T> clas)
			throws Exception {
		return ChatHttpCache.cacheBean(map2, clas, "sf2014", true);
	}

	/**
	 * 新的过滤接口，响应POST请求
	 * 
	 * @param map2
	 * @param clas
	 * @return
	 * @throws Exception
	 */
	public static <T> T getNewPostBeanByPullXml(Map<String, String> map2,
			Class<T> clas) throws Exception {
		T t = null;
		ChatNetManager ins = new ChatNetManager();
		InputStream in = null;
		String xml = null;
		try {
			// Appends the endpoint to NetConstants.HTTP_URL. The empty check below returns null
			// before any request is made.
			String url = NetConstants.HTTP_URL + "Decorationservice.jsp";
			if (StringUtils.isNullOrEmpty(url))
				return t;
			in = ins.createPostRequest(url, map2);
			// Returns null when there is no stream or the body is empty; the body is logged only
			// after a successful parse.
			if (null != in) {
				xml = StringUtils.getStringByStream(in);
				if (!StringUtils.isNullOrEmpty(xml)) {
					t = (T) XmlParserManager.getBean(xml, clas);
					UtilsLog.i("xml", xml);
				}
			}
		} finally {
			// Runs on every exit, including exceptions from the request or the parser. The manager
			// is closed first, then the stream, and any failure while closing the stream is
			// ignored.
			ins.close();
			if (null != in) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return t;
	}

	/**
	 * 获取QueryBeanTwoList对象
	 * 
	 * @param map2
	 *            传参
	 * @param outroot
	 *            外层节点
	 * @param inroot
	 *            二级节点
	 * @param singleListRoot
	 *            单独list对应的节点
	 * @param outclass
	 *            外层class
	 * @param inclass
	 *            一级节点对应的class
	 * @param beanClazz
	 *            b--对象
	 * @param singleListClazz
	 *            单独list对应的class
	 * @return
	 * @throws Exception
	 */
	public static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> getNewQueryBeanTwoList(
			Map<String, String> map2, String outroot, String inroot,
			String singleListRoot, Class<T> outclass, Class<T1> inclass,
			Class<B> beanClazz, Class<T2> singleListClazz) throws Exception {

		
		// This call writes into the caller's map, so the map must be mutable and still holds the
		// entry after the call returns.
		map2.put("messagenameforum", "messagenameforum");
		
		return ChatHttpCache.cacheQueryBeanTwoList(map2, outroot, inroot, singleListRoot, outclass, inclass, beanClazz, singleListClazz, "sf2014");
	}

	public static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> getNewQueryBeanPeerAndNestList(
			Map<String, String> map2, String outroot, String inroot,
			String singleListRoot, Class<T> outclass, Class<T1> inclass,
			Class<B> beanClazz, Class<T2> singleListClazz) throws Exception {
		// Identical to getNewQueryBeanTwoList except that the map is not given the
		// "messagenameforum" entry.
		return ChatHttpCache.cacheQueryBeanTwoList(map2, outroot, inroot, singleListRoot, outclass, inclass, beanClazz, singleListClazz, "sf2014");
	}
	
	/**论坛的单一bean*/
	public static <T> T getForumBeanByPullXml(Map<String, String> map2, Class<T> bean)throws Exception{
		// Like getNewBeanByPullXml, except that the caller's map first gets the "messagenameforum"
		// entry.
		map2.put("messagenameforum", "messagenameforum");
		return ChatHttpCache.cacheBean(map2, bean, "sf2014", true);
	}

	/** 获取数据集合 */
	public static <T> ArrayList<T> getListByPullXml(Map<String, String> map2, String root, Class<T> clas)throws Exception{
		return ChatHttpCache.cacheBeanList(map2, root, clas, "");
	}

	/** 获取数据集合 */
	public static <T> ArrayList<T> getPgListByPullXml(Map<String, String> map2, String root, Class<T> clas)throws Exception{
		return ChatHttpCache.cacheBeanList(map2, root, clas, "pg");
	}
	
	public static <T> ArrayList<T> getForumListByPullXml(Map<String, String> map2, String root, Class<T> clas)throws Exception{
		// Same as getNewListByPullXml plus the extra map entry, which stays in the caller's map.
		map2.put("messagenameforum", "messagenameforum");
		return ChatHttpCache.cacheBeanList(map2, root, clas, "sf2014");
	}

	/** 新的结果集集合 */
	public static <T> ArrayList<T> getNewListByPullXml(Map<String, String> map2, String root, Class<T> clas) throws Exception {
		return ChatHttpCache.cacheBeanList(map2, root, clas, "sf2014");
	}
	
	/** 网络接口查询 */
	public static <T> QueryResult<T> getQueryResultByPullXml(Map<String, String> map2, String root, Class<T> clas, Advertisement... advertisement)throws Exception{
		// The varargs advertisements are passed on as an array; with none given, cacheQueryResult
		// receives an empty array.
		return ChatHttpCache.cacheQueryResult(map2, root, clas, "", advertisement);
	}
	
	public static <T> QueryResult<T> getQueryResultByPullXml(Map<String, String> map2, String root, Class<T> clas, String acceptHeader, Advertisement... advertisement)throws Exception{
		// acceptHeader again fills the tag slot.
		return ChatHttpCache.cacheQueryResult(map2, root, clas, acceptHeader, advertisement);
	}

	/** 装修频道新的接口 */
	public static <T> QueryResult<T> getPgQueryResultByPullXml(Map<String, String> map2, String root, Class<T> clas, Advertisement... advertisement)throws Exception{
		return ChatHttpCache.cacheQueryResult(map2, root, clas, "pg", advertisement);
	}

	/** 获取新的结果集集合 */
	public static <T> QueryResult<T> getNewQueryResultByPullXml(Map<String, String> map2, String root, Class<T> clas, Advertisement... advertisement)throws Exception{
		return ChatHttpCache.cacheQueryResult(map2, root, clas, "sf2014", advertisement);
	}
	
	/** 获取bean和list */
	public static <T> Query<T> getQueryBeanAndList(Map<String, String> map2, Class<T> listClazz,String listRoot, Class clas,String beanRoot)throws Exception{
		return ChatHttpCache.cacheQueryBeanAndList(map2, listClazz, listRoot, clas, beanRoot, "");
	}

	
	/** 装修频道需求 */
	public static <T> Query<T> getPgQueryBeanAndList(Map<String, String> map2,
			Class<T> listClazz, String listRoot, Class clas, String beanRoot) throws Exception {
		return ChatHttpCache.cacheQueryBeanAndList(map2, listClazz, listRoot, clas, beanRoot, "pg");
	}
	
	
	/** 论坛需求 */
	public static <T> Query<T> getForumQueryBeanAndList(Map<String, String> map2, Class<T> listClazz, String listRoot, Class clas, String beanRoot)throws Exception{
		// Same as getNewQueryBeanAndList plus the extra map entry.
		map2.put("messagenameforum", "messagenameforum");
		return ChatHttpCache.cacheQueryBeanAndList(map2, listClazz, listRoot, clas, beanRoot, "sf2014");
	}

	/** 获取新的结果集集合 */
	public static <T> Query<T> getNewQueryBeanAndList(Map<String, String> map2, Class<T> listClazz,String listRoot, Class clas,String beanRoot) throws Exception {
		return ChatHttpCache.cacheQueryBeanAndList(map2, listClazz, listRoot, clas, beanRoot, "sf2014");
	}

	/** 返回两个list集合 */
	public static <T, T1> QueryTwo<T, T1> getQueryTwoBeanAndList(Map<String, String> map2,
			Class<T> firstClass, String firstListRoot, Class<T1> secondClass,String SecondListRoot, Class bean,String beanRoot) throws Exception {
		return ChatHttpCache.cacheQueryTwoBeanAndList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, bean, beanRoot, "");
	}
	
	/** 返回两个list集合 */
	public static <T, T1> QueryTwo<T, T1> getNewQueryTwoBeanAndList(Map<String, String> map2, Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot, Class bean, String beanRoot) throws Exception {
		return ChatHttpCache.cacheQueryTwoBeanAndList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, bean, beanRoot, "sf2014");
	}
	
	public static <T, T1> QueryTwoBeanTwoList<T, T1> getQueryTwoBeanAndTwoList(Map<String, String> map2, Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot, Class firstBean, String firstBeanRoot, Class secondBean, String secondBeanRoot) throws Exception {
		return ChatHttpCache.cacheQueryTwoBeanAndTwoList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, firstBean, firstBeanRoot, secondBean, secondBeanRoot, "");
	}
	
	public static <T, T1> QueryTwoBeanTwoList<T, T1> getNewQueryTwoBeanAndTwoList(Map<String, String> map2,
			Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot, Class firstBean,
			String firstBeanRoot, Class secondBean, String secondBeanRoot) throws Exception {
		return ChatHttpCache.cacheQueryTwoBeanAndTwoList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, firstBean, firstBeanRoot, secondBean, secondBeanRoot, "sf2014");
	}
	
	public static <T, T1> QueryTwoBeanTwoList<T, T1> getForumQueryTwoBeanAndTwoList(Map<String, String> map2,
			Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot, Class firstBean,
			String firstBeanRoot, Class secondBean, String secondBeanRoot) throws Exception {
		// Same as getNewQueryTwoBeanAndTwoList plus the extra map entry.
		map2.put("messagenameforum", "messagenameforum");
		return ChatHttpCache.cacheQueryTwoBeanAndTwoList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, firstBean, firstBeanRoot, secondBean, secondBeanRoot, "sf2014");
	}

	/** 获取三个bean或list */
	public static <T, T1, T2> QueryThree<T, T1, T2> getQueryThreeBeanAndList(
			Map<String, String> map2, Class<T> firstClass,
			String firstListRoot, Class<T1> secondClass,String SecondListRoot, Class<T2> thirdClass,String ThirdListRoot,
			Class bean, String beanRoot,boolean fromCache)
					throws Exception {
		// fromCache is forwarded as given, unlike the two-class variants, which fix no flag here.
		return ChatHttpCache.cacheQueryThreeBeanAndList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, thirdClass, ThirdListRoot, bean, beanRoot, fromCache, "");
	}

	/** 获取三个bean或list */
	public static <T, T1, T2> QueryThree<T, T1, T2> getNewQueryThreeBeanAndList(
			Map<String, String> map2, Class<T> firstClass,
			String firstListRoot, Class<T1> secondClass,String SecondListRoot, Class<T2> thirdClass,String ThirdListRoot,
			Class bean, String beanRoot,boolean fromCache)
					throws Exception {
		return ChatHttpCache.cacheQueryThreeBeanAndList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, thirdClass, ThirdListRoot, bean, beanRoot, fromCache, "sf2014");
	}
	
	/**获取四个Bean或list的query*/
	public static <T, T1, T2, T3> QueryFour<T, T1, T2, T3> getNewQueryFourBeanAndList(
			Map<String, String> map2, Class<T> firstClass, String firstListRoot, Class<T1> secondClass,String SecondListRoot,
			Class<T2> thirdClass,String ThirdListRoot, Class<T3> fourClass, String FourListRoot, Class bean, String beanRoot,
			boolean fromCache)throws Exception{
		// Adds a fourth list class and root; the tag is always "sf2014".
		return ChatHttpCache.cacheQueryFourBeanAndList(map2, firstClass, firstListRoot, secondClass, SecondListRoot, thirdClass, ThirdListRoot, fourClass, FourListRoot, bean, beanRoot, fromCache, "sf2014");
	}

	/** 获取新的结果集集合 */
	public static <T> Query<T> getQueryBeanAndListNew(Map<String, String> map2,
			Class<T> listClazz, String listRoot, Class clas, String beanRoot)
					throws Exception {
		// Routes to cacheQueryBeanAndListNew, a different cache entry point from
		// getNewQueryBeanAndList, even though both use the same tag.
		return ChatHttpCache.cacheQueryBeanAndListNew(map2, listClazz, listRoot, clas, beanRoot, "sf2014");
	}

	public static <T> HashMap<Integer, List<T>> getMapByPullXml(Map<String, String> map2, String mapRoot, String anoRoot, Class<T> cls) throws Exception {
		ChatNetManager ins = null;
		HashMap<Integer, List<T>> map = null;
		try {
			ins = new ChatNetManager();
			// Goes straight to the manager with no caching; a null stream makes the method return
			// null.
			InputStream iStream = ins.HandlerRequest(map2);
			if (iStream == null) {
				return map;
			} else {
				map = XmlParserManager.getMap(iStream,mapRoot,anoRoot,cls);
				return map;
			}
			}finally{
         // Closes the manager whether parsing succeeded or threw.
         ins.close();
		}
	}

	public static <T>List<T> getListAttributeByPullXml(
			Map<String, String> map, Class<T> cls, String root,
			String... attributes) throws Exception {
		ChatNetManager ins = null;
		try {
			ins = new ChatNetManager();
			// Same pattern as getMapByPullXml: null when there is no stream, otherwise the
			// attribute values named by attributes are parsed from the stream.
			InputStream is = ins.HandlerRequest(map);
			if (is == null) {
				return null;
			}
			return XmlParserManager.getListAttribute(is, cls, root, attributes);
		} finally {
			ins.close();
		}
	}
	/**
	 * 根据传入的类，得到相应的列表
	 * 
	 * @param map
	 * @param root
	 *            array 要查询的列表的根节点集合
	 * @param obj
	 *            array 封装list要使用的类的Class对象的集合
	 * @return
	 */
	public static <T> HashMap<String, ArrayList<T>> getTByPullXml(
			Map<String, String> map, String[] root, Object[] obj)
					throws Exception {
		ChatNetManager ins = new ChatNetManager();
		HashMap<String, ArrayList<T>> map1 = new HashMap<String, ArrayList<T>>();
		// The whole body is read into a string once, so every parser task below can share the same
		// XML.
		String xml = ins.getContentByString(ins.HandlerRequest(map));
		if (xml == null) {
			map1 = null;
		} else {
			// root and obj are indexed together, so obj needs at least root.length entries. An
			// empty root array makes newFixedThreadPool throw IllegalArgumentException.
			int length = root.length;
			List<FutureTask<ArrayList<T>>> list = new ArrayList<FutureTask<ArrayList<T>>>();
			// One thread per root, so every node is parsed concurrently.
			ExecutorService exec = Executors.newFixedThreadPool(length);
			for (int i = 0; i < length; i++) {
				FutureTask<ArrayList<T>> ft = new FutureTask<ArrayList<T>>(
						new GetList(xml, root[i], obj[i], 1));
				list.add(ft);
				// The tasks run on the pool while this thread keeps hold of each FutureTask so it
				// can collect the results in order.
				exec.submit(ft);
			}
			for (int i = 0; i < length; i++) {
				try {
					FutureTask<ArrayList<T>> tempFt = list.get(i);
					// get() blocks until that root has been parsed. If a task fails, its stack
					// trace is printed and its key is left out, so the map can hold fewer entries
					// than root.
					map1.put(root[i], tempFt.get());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs only after every result has been collected, so no task is still running.
			exec.shutdown();
		}
		return map1;
	}

	/**
	 * @param map
	 *            网络请求参数
	 * @param root
	 *            array 要获取的bean或集合节点所在的根节点
	 * @param obj
	 *            array 对应的bean或集合的class的对象
	 * @param falg
	 *            array 当obj对应的元素为列表时此集合对应的值为1，为单一对象时此集合的对应值为0
	 * @return
	 * @Description 此方法使用范围为 ： QueryBean<T> 同时包含单一bean对象和多个列表时使用此方法获取
	 * @param <T>
	 * @throws Exception
	 */
	public static <T>Query<T> getQueryByPullXml(
			Map<String, String> map, String[] root, Object[] obj, int[] falg)
					throws Exception {
		ChatNetManager ins = new ChatNetManager();
		Query<T> query = new Query<T>();
		// Reads the body once, as getTByPullXml does; a null body makes the method return null
		// instead of an empty Query.
		String xml = ins.getContentByString(ins.HandlerRequest(map));
		if (xml == null) {
			query = null;
		} else {
			int length = root.length;
			List<FutureTask<T>> list = new ArrayList<FutureTask<T>>();
			// root, obj and falg must be the same length, and a zero length throws, for the same
			// reason as in getTByPullXml.
			ExecutorService exec = Executors.newFixedThreadPool(length);
			for (int i = 0; i < length; i++) {
				FutureTask<T> ft = new FutureTask<T>(new GetList(
						xml, root[i], obj[i], falg[i]));
				list.add(ft);
				exec.submit(ft);
			}
			for (int i = 0; i < length; i++) {
				try {
					FutureTask<T> tempFt = list.get(i);
					// A flag of 0 sends the task result to setBean; any other value casts it to
					// ArrayList and passes it to setList. The calls are made in index order.
					if (falg[i] == 0) {
						query.setBean(tempFt.get());
					} else {
						query.setList((ArrayList<T>) tempFt.get());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			exec.shutdown();
		}
		return query;
	}
	
	/**
	 * 上传头像文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static String uploadFile(String filePath) {
		String result = null;
		OutputStream outputStream = null;
		BufferedReader reader = null;
		Bitmap bitmap = null;
		try {
			// A fixed upload endpoint, unlike uploadUserPhone, which builds its address from
			// NetConstants.HTTP_URL.
			String address = "https://app.example/http/UploadPhoto?channel=crm.pic";
			UtilsLog.e("url", address);
			// 创建URL
			URL url = new URL(address);
			// 创建链接
			URLConnection conn = url.openConnection();
			// 设置读取超时时间
			conn.setReadTimeout(15 * 1000);
			// 设置可以输入流
			conn.setDoInput(true);
			// 设置可以输出流
			conn.setDoOutput(true);
			// 设置不用缓存
			conn.setUseCaches(false);

			// Opening the output stream is what starts the request; the body is the raw JPEG bytes
			// with no multipart framing.
			if (filePath != null) {
				outputStream = conn.getOutputStream();
			}

			bitmap = ImageUtils.getImage(filePath);

			// 只统计字节数，用来估算每次压缩后的大小
			int a;
			int b = 0;
			// A sink that throws the bytes away. DataOutputStream still counts every byte written,
			// so size() gives the running total of all trial compressions.
			DataOutputStream dosBitmap = new DataOutputStream(new OutputStream() {
				@Override
				public void write(int oneByte) throws IOException {
				}
			});
			// The first trial runs at quality 100. After it, a is 0 and b is that output's size,
			// so b - a is the size of the latest trial alone.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dosBitmap);
			int i = 1;
			a = b;
			b = dosBitmap.size();

			// Repeats while the latest trial produced more than 500000 bytes, at qualities 90, 81,
			// 72, 65 and 59 for i = 1 to 5. Example: 1200000 bytes at 100, then 800000 at 90, then
			// 450000 at 81 stops the loop with i = 3.
			while (b - a > 500000) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math
						.pow(0.9, i++)), dosBitmap);
				a = b;
				b = dosBitmap.size();
				// After the fifth reduced trial, i is set to 10, which makes the final quality 100
				// × 0.9^9 ≈ 38.7, truncated to 38.
				if (i > 5) {
					i = 10;
					break;
				}
			}

			// The real body is compressed at 100 × 0.9^(i-1), the quality of the last trial. In
			// the example that is 81. If the first trial was already small enough, it is 100. Only
			// the cap case differs.
			dosBitmap.close();
			bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math.pow(
					0.9, i - 1)), outputStream);

			// 返回值使用UTF-8
			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream(), "UTF-8"));
			// Each response line is joined with the platform line separator before the tags are
			// stripped.
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			String lineSeparator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line + lineSeparator);
			}
			result = strBuffer.toString();
			strBuffer.delete(0, strBuffer.length());
			if (reader != null) {
				reader.close();
			}

			if (outputStream != null) {
				outputStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		if (result != null) {
			// The lazy pattern removes every tag separately, and "%amp" is then turned into "&".
			// For example, "<r>a%ampb</r>" becomes "a&b". An exception anywhere above leaves
			// result null, and null is returned.
			result = result.replaceAll("<.*?>", "").trim();
			result = result.replaceAll("[%]amp", "&");
		}
		return result;
	}
	
	/**
	 * 上传头像文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static String uploadUserPhone(String filePath) {
		String result = null;
		OutputStream outputStream = null;
		BufferedReader reader = null;
		Bitmap bitmap = null;
		try {
			// Identical to uploadFile in every step except the address, which is built from
			// NetConstants.HTTP_URL.
			String address = NetConstants.HTTP_URL + "UploadPhoto";
			// 创建URL
			URL url = new URL(address);
			// 创建链接
			URLConnection conn = url.openConnection();
			// 设置读取超时时间
			conn.setReadTimeout(15 * 1000);
			// 设置可以输入流
			conn.setDoInput(true);
			// 设置可以输出流
			conn.setDoOutput(true);
			// 设置不用缓存
			conn.setUseCaches(false);

			if (filePath != null) {
				outputStream = conn.getOutputStream();
			}

			bitmap = ImageUtils.getImage(filePath);
			
			// 只统计字节数，用来估算每次压缩后的大小
			int a;
			int b = 0;
			DataOutputStream dosBitmap = new DataOutputStream(new OutputStream() {
				@Override
				public void write(int oneByte) throws IOException {
				}
			});
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dosBitmap);
			int i = 1;
			a = b;
			b = dosBitmap.size();

			while (b - a > 500000) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math
						.pow(0.9, i++)), dosBitmap);
				a = b;
				b = dosBitmap.size();
				if (i > 5) {
					i = 10;
					break;
				}
			}
			
			dosBitmap.close();
			bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math.pow(
					0.9, i - 1)), outputStream);

			// 返回值使用UTF-8
			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream(), "UTF-8"));
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			String lineSeparator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line + lineSeparator);
			}
			result = strBuffer.toString();
			strBuffer.delete(0, strBuffer.length());
			if (reader != null) {
				reader.close();
			}

			if (outputStream != null) {
				outputStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The decoded bitmap is recycled on success and on failure alike, so it is never
			// reused after an upload.
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		if (result != null) {
			result = result.replaceAll("<.*?>", "").trim();
			result = result.replaceAll("[%]amp", "&");
		}
		return result;
	}
	
	/**
	 * 上传单张图片
	 * 
	 * @param filePath
	 * @return
	 */
	public static String uploadpIC(final String filePath) {

		String result = null;
		HttpURLConnection conn = null;
		DataOutputStream ds = null;
		BufferedReader reader = null;
		Bitmap bitmap = null;
		// A random boundary, so the image bytes are unlikely to contain the delimiter line.
		String BOUNDARY = UUID.randomUUID().toString();
		String end = "\r\n";
		String twoHyphens = "--";
		try {
			String address = "https://app.example/http/UploadPhoto?channel=crm.pic";
			UtilsLog.e("url", address);
			URL url = new URL(address);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(15 * 1000);// 读取超时时间
			conn.setDoInput(true);// 允许输入
			conn.setDoOutput(true);// 允许输出
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// The boundary declared here must match the delimiter lines written into the body
			// below.
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);

			// Writes the opening delimiter and the part headers for the "image" field, with
			// filePath as the file name. The two CRLFs end the headers, and the image bytes start
			// right after them.
			if (filePath != null) {
				ds = new DataOutputStream(conn.getOutputStream());
				ds.writeBytes(twoHyphens + BOUNDARY + end);
				ds.writeBytes("Content-Disposition: form-data; "
						+ "name=\"image\";filename=\"" + filePath + "\"" + end);
				ds.writeBytes("Content-Type:application/octet-stream");
				ds.writeBytes(end);
				ds.writeBytes(end);

			}

			// Compression quality is chosen the same way as in uploadFile. The JPEG is built in
			// memory rather than streamed, and is then copied into the part.
			bitmap = ImageUtils.getImage(filePath);

			// 只统计字节数，用来估算每次压缩后的大小
			int a;
			int b = 0;
			DataOutputStream dosBitmap = new DataOutputStream(new OutputStream() {
				@Override
				public void write(int oneByte) throws IOException {
				}
			});
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dosBitmap);
			int i = 1;
			a = b;
			b = dosBitmap.size();

			while (b - a > 500000) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math
						.pow(0.9, i++)), dosBitmap);
				a = b;
				b = dosBitmap.size();
				if (i > 5) {
					i = 10;
					break;
				}
			}

			dosBitmap.close();
			// Holding the whole JPEG in memory lets it be copied into the multipart body after the
			// part headers.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * Math.pow(
					0.9, i - 1)), baos);



			// 取得bitmap图片的二进制
			byte[] bytes = baos.toByteArray();

			InputStream bitmapStream = new ByteArrayInputStream(bytes);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = 0;
			// Copies the bytes in 1024-byte chunks until read returns -1.
			while ((length = bitmapStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
				// 写入一些二进制数据
			}
			// After the image, two CRLFs and then the closing delimiter "--boundary--" end the
			// multipart body. ds is flushed and closed before the response is read.
			ds.writeBytes(end);
			ds.writeBytes(end);
			// 写入请求结束标记
			ds.writeBytes(twoHyphens + BOUNDARY + twoHyphens + end);
			if (baos != null) {
				baos.close();
			}
			if (bitmapStream != null) {
				bitmapStream.close();
			}
			if (ds != null) {
				ds.flush();
				ds.close();
			}


			// 返回值使用UTF-8
			reader = new BufferedReader(new InputStreamReader(conn
					.getInputStream(), "UTF-8"));
			// The response is read and cleaned as in uploadFile. Note that the HttpURLConnection
			// is not explicitly disconnected here.
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			String lineSeparator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line + lineSeparator);
			}
			result = strBuffer.toString();
			strBuffer.delete(0, strBuffer.length());
			if (reader != null) {
				reader.close();
			}


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		// The same cleanup as in the other uploads: tags are stripped, the text is trimmed, and
		// "%amp" becomes "&".
		if (result != null) {
			result = result.replaceAll("<.*?>", "").trim();
			result = result.replaceAll("[%]amp", "&");
		}
		return result;
	}
}
