/*
 * Fetches XML from one of several backends chosen by a type string, parses it with
 * XmlParserManager into strings, beans or query containers, and keeps the results in SolvivoApp's
 * object store. Each cache method takes the same steps in order: it gets the expiry from the
 * messagename via getCacheFaileTime, builds the key via getHashcodeUrl, and tries the store. Only
 * on a miss does it call handlerRequest, parse the response and save the result. It saves only
 * when the expiry is not -1 and the result is non-null, and some methods also require it to be
 * non-empty. The three- and four-list variants check the store inline and use it only when
 * fromCache is true. A network type of -1 lets expired entries be served.
 */
package com.solvivo.decoration.app.other.im.net;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.other.entity.CommonDetail;
import com.solvivo.decoration.app.other.entity.DetailVideoEntity;
import com.solvivo.decoration.app.other.entity.ESFDetail;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.other.entity.QueryFour;
import com.solvivo.decoration.app.other.entity.QueryResult;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.other.entity.QueryTwoBeanTwoList;
import com.solvivo.decoration.app.other.entity.ZFDetail;
import com.solvivo.decoration.app.other.im.tools.TongJiTask;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static; state is shared only through SolvivoApp's object store, under keys from
 * getHashcodeUrl, and nothing is held in fields.
 */
public class ChatHttpCache {

	/**
	 * 查 聚合数据 根据标签 key 获取list的 xml 字符串
	 * 
	 * @param pairs
	 * @param root
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static String cacheJuHeString(Map<String, String> pairs, String root, String type)
			throws Exception {
		String qr = null;
		// cacheTime sets both how fresh a stored entry must be in getCacheObject and whether a new
		// result is saved; -1 means the result is never saved.
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		// The key depends only on pairs and type, so the stored object's class is whatever the
		// method that saved under that key produced.
		qr = (String) getCacheObject(hashcodeUrl, cacheTime);
		if (qr == null) {
				// The request goes through handlerRequest, which picks the handler by type and
				// closes the stream.
				String xmls = handlerRequest(pairs, type);
				if (xmls == null) {
					qr = null;
				} else {
					// Only the part of the response under root is kept, as a string; an empty
					// result is returned to the caller but not saved.
					qr = XmlParserManager.getQueryResultJuHe(xmls, root);
					if (cacheTime != -1L
							&& !StringUtils.isNullOrEmpty(qr)) {
						SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
					}
				}
		}
		return qr;
	}

	/**
	 * @function 获取缓存 String
	 * @param pairs
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static String cacheString(Map<String, String> pairs, String type)
			throws Exception {
		String qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		try {
			// Unlike the other methods, a failure while reading the store is caught here and
			// answered with a direct request instead of being thrown.
			qr = (String) getCacheObject(hashcodeUrl, cacheTime);
		} catch (Exception e) {
			e.printStackTrace();
			qr = handlerRequest(pairs, type);
			if (StringUtils.isNullOrEmpty(qr)) {
				return null;
			} else {
				if (cacheTime != -1L
						&& !StringUtils.isNullOrEmpty(qr)) {
					SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
				}
			}
		}
		// A store hit returns here, and so does a non-empty response already fetched in the catch
		// branch above.
		if (qr != null) {
			return qr;
		}
		// Reached only on a miss with no exception; the raw response is returned unparsed, and an
		// empty one becomes null.
		qr = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(qr)) {
			qr = null;
		} else {
			if (cacheTime != -1L
					&& !StringUtils.isNullOrEmpty(qr)) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * @function 根据标签key 获取 bean
	 * @param pairs
	 * @param clazz
	 * @param type
	 * @param cache
	 *            是否缓存
	 * @return
	 * @throws Exception
	 */
	protected static <T> T cacheBean(Map<String, String> pairs, Class<T> clazz,
			String type, boolean cache) throws Exception {
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		// The cache flag only controls saving; a stored copy is still read and returned here when
		// cache is false.
		T qr = (T) getCacheObject(hashcodeUrl, cacheTime);
		if (qr == null) {
			String xmls = handlerRequest(pairs, type);
			if (!StringUtils.isNullOrEmpty(xmls)){
				UtilsLog.log("OldData", xmls);
			}
			if (StringUtils.isNullOrEmpty(xmls)) {
				qr = null;
			} else {
				qr = XmlParserManager.getBean(xmls, clazz);
				// Video entries are parsed from the same XML in a second pass and attached to
				// ESFDetail and CommonDetail results; a ZFDetail result gets no video list.
				if (qr instanceof ESFDetail) {
					ArrayList<DetailVideoEntity> video_al = XmlParserManager
							.getBeanList(xmls, "Video",
									DetailVideoEntity.class);
					((ESFDetail) qr).setVideoList(video_al);
				} else if (qr instanceof ZFDetail) {
				} else if (qr instanceof CommonDetail) {
					ArrayList<DetailVideoEntity> video_al = XmlParserManager
							.getBeanList(xmls, "Video",
									DetailVideoEntity.class);
					((CommonDetail) qr).setVideoList(video_al);
				}
				// The bean is cast to Serializable for saving, so a clazz whose instances are not
				// Serializable throws ClassCastException here.
				if (cache && cacheTime != -1L && qr != null) {
					SolvivoApp.getSelf().saveObject((Serializable) qr,
							hashcodeUrl);
				}
			}
		}
		return qr;
	}

	/**
	 * @function 获取缓存
	 * @param pairs
	 * @param root
	 * @param clazz
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T> ArrayList<T> cacheBeanList(Map<String, String> pairs,
			String root, Class<T> clazz, String type) throws Exception {
		ArrayList<T> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (ArrayList<T>) getCacheObject(hashcodeUrl, cacheTime);
		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			qr = XmlParserManager.getBeanList(xmls, root, clazz);
			// An empty list is returned but not saved, so the next call with the same pairs
			// requests again.
			if (cacheTime != -1L && qr != null
					&& qr.size() > 0) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 变长， 获取缓存
	 * 
	 * @param pairs
	 * @param outroot
	 * @param inroot
	 * @param singleListRoot
	 * @param outclass
	 * @param inclass
	 * @param beanClazz
	 * @param singleListClazz
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> cacheQueryBeanTwoList(
			Map<String, String> pairs, String outroot, String inroot,
			String singleListRoot, Class<T> outclass, Class<T1> inclass,
			Class<B> beanClazz, Class<T2> singleListClazz, String type)
			throws Exception {
		QueryBeanTwoList<B, T, T1, T2> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (QueryBeanTwoList<B, T, T1, T2>) getCacheObject(hashcodeUrl,
				cacheTime);
		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			qr = XmlParserManager.getQueryBeanTwoList(xmls, outroot, inroot,
					singleListRoot, outclass, inclass, beanClazz,
					singleListClazz);
			// Saved whenever non-null, even if its lists are empty, unlike cacheBeanList and
			// cacheQueryResult.
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 获取缓存
	 * 
	 * @param pairs
	 * @param root
	 * @param clazz
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T> QueryResult<T> cacheQueryResult(
			Map<String, String> pairs, String root, Class<T> clazz,
			String type,Advertisement...advertisements) throws Exception {
		QueryResult<T> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (QueryResult<T>) getCacheObject(hashcodeUrl, cacheTime);

		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			// Timing statistics are recorded only for the default empty type, tagged with the
			// messagename and the value 3, and only when a response arrived.
			if(StringUtils.isNullOrEmpty(type)){
			TongJiTask.timeTongji(pairs.get("messagename"),3 );
			}
			// The advertisements go straight to the parser; the result is saved only when its list
			// has at least one item.
			qr = XmlParserManager.getQueryResult(xmls, root, clazz,advertisements);
			if (cacheTime != -1L && qr != null
					&& qr.getList() != null && qr.getList().size() > 0) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * @function 根据标签key 获取 bean 和list 的xml
	 * @param pairs
	 * @param clazz
	 * @param listRoot
	 * @param bean
	 * @param beanRoot
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T> Query<T> cacheQueryBeanAndList(
			Map<String, String> pairs, Class<T> clazz, String listRoot,
			Class bean, String beanRoot, String type) throws Exception {
		Query<T> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (Query<T>) getCacheObject(hashcodeUrl, cacheTime);
		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);

		if(!StringUtils.isNullOrEmpty(xmls)){
			UtilsLog.log("netData",xmls);
		}
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			// Saved whenever the parsed Query is non-null, whatever its contents.
			qr = XmlParserManager.getQuery(xmls, clazz, listRoot, bean, beanRoot);
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}
	/**
	 * 新 
	 * @param pairs
	 * @param clazz
	 * @param listRoot
	 * @param bean
	 * @param beanRoot
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public  static <T> Query<T> cacheQueryBeanAndListNew(
			Map<String, String> pairs, Class<T> clazz, String listRoot,
			Class bean, String beanRoot, String type) throws Exception {
		Query<T> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (Query<T>) getCacheObject(hashcodeUrl, cacheTime);
		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			// Same flow as cacheQueryBeanAndList except for the parser call, and unlike the other
			// cache methods it is public.
			qr = XmlParserManager.getQueryNew(xmls, clazz, listRoot, bean, beanRoot);
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 变长 2个列表
	 * 
	 * @param pairs
	 * @param firstClass
	 * @param firstListRoot
	 * @param secondClass
	 * @param SecondListRoot
	 * @param bean
	 * @param beanRoot
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T, T1> QueryTwo<T, T1> cacheQueryTwoBeanAndList(
			Map<String, String> pairs, Class<T> firstClass,
			String firstListRoot, Class<T1> secondClass,
			String SecondListRoot, Class bean, String beanRoot, String type)
			throws Exception {
		QueryTwo<T, T1> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (QueryTwo<T, T1>) getCacheObject(hashcodeUrl, cacheTime);
		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			// Both lists and the bean are parsed from one response and saved together under one
			// key.
			qr = XmlParserManager.getQueryTwo(xmls, firstClass, firstListRoot,
					secondClass, SecondListRoot, bean, beanRoot);
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 两个list 的 getQueryTwoBeanTwoList
	 * 
	 * @param pairs
	 * @param firstClass
	 * @param firstListRoot
	 * @param secondClass
	 * @param SecondListRoot
	 * @param firstBean
	 * @param firstBeanRoot
	 * @param secondBean
	 * @param secondBeanRoot
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T, T1> QueryTwoBeanTwoList<T, T1> cacheQueryTwoBeanAndTwoList(
			Map<String, String> pairs, Class<T> firstClass,
			String firstListRoot, Class<T1> secondClass,
			String SecondListRoot, Class firstBean, String firstBeanRoot,
			Class secondBean, String secondBeanRoot, String type)
			throws Exception {
		QueryTwoBeanTwoList<T, T1> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		qr = (QueryTwoBeanTwoList<T, T1>) getCacheObject(hashcodeUrl, cacheTime);
		if (qr != null) {
			return qr;
		}
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			qr = XmlParserManager.getQueryTwoBeanTwoList(xmls, firstClass, firstListRoot,
					secondClass, SecondListRoot, firstBean, firstBeanRoot,
					secondBean, secondBeanRoot);
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 根据标签key 获取 三个 list
	 * 
	 * @param pairs
	 * @param firstClass
	 * @param firstListRoot
	 * @param secondClass
	 * @param SecondListRoot
	 * @param thirdClass
	 * @param ThirdListRoot
	 * @param bean
	 * @param beanRoot
	 * @param fromCache
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T, T1, T2> QueryThree<T, T1, T2> cacheQueryThreeBeanAndList(
			Map<String, String> pairs, Class<T> firstClass,
			String firstListRoot, Class<T1> secondClass,
			String SecondListRoot, Class<T2> thirdClass,
			String ThirdListRoot, Class bean, String beanRoot,
			boolean fromCache, String type) throws Exception {
		QueryThree<T, T1, T2> qr = null;
		// The expiry here comes from HttpCache.getCacheFaileTime rather than this class's table
		// below.
		long cacheTime = HttpCache.getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		QueryThree<T, T1, T2> cacheQuery = null;
		// The checks of getCacheObject are repeated inline so that fromCache=false skips the store
		// entirely and forces a request, even when offline with a copy stored.
		if (Utils.getNetWorkType(SolvivoApp.getSelf()) == -1
				&& SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)
				&& fromCache) {
			cacheQuery = (QueryThree<T, T1, T2>) SolvivoApp.getSelf()
					.readObject(hashcodeUrl);
			return cacheQuery;
		}

		// When online, or when offline with no entry stored, a stored copy is served only while
		// isCacheDataFailure reports it valid for cacheTime.
		if (SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)
				&& !SolvivoApp.getSelf().isCacheDataFailure(hashcodeUrl, cacheTime)
				&& fromCache) {
			cacheQuery = (QueryThree<T, T1, T2>) SolvivoApp.getSelf()
					.readObject(hashcodeUrl);
			return cacheQuery;
		}
		// With fromCache false the result is still saved below when cacheTime allows, so a forced
		// request refreshes the stored copy.
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			qr = XmlParserManager.getQueryThree(xmls, firstClass, firstListRoot,
					secondClass, SecondListRoot, thirdClass,
					ThirdListRoot, bean, beanRoot);
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 四个list
	 * 
	 * @param pairs
	 * @param firstClass
	 * @param firstListRoot
	 * @param secondClass
	 * @param SecondListRoot
	 * @param thirdClass
	 * @param ThirdListRoot
	 * @param fourClass
	 * @param FourListRoot
	 * @param bean
	 * @param beanRoot
	 * @param fromCache
	 * @param type
	 * @return
	 * @throws Exception
	 */
	protected static <T, T1, T2, T3> QueryFour<T, T1, T2, T3> cacheQueryFourBeanAndList(
			Map<String, String> pairs, Class<T> firstClass,
			String firstListRoot, Class<T1> secondClass,
			String SecondListRoot, Class<T2> thirdClass,
			String ThirdListRoot, Class<T3> fourClass,
			String FourListRoot, Class bean, String beanRoot,
			boolean fromCache, String type) throws Exception {
		QueryFour<T, T1, T2, T3> qr = null;
		long cacheTime = getCacheFaileTime(pairs, type);
		String hashcodeUrl = getHashcodeUrl(pairs, type);
		QueryFour<T, T1, T2, T3> cacheQuery = null;
		// 无网络且有缓存时直接取缓存
		if (Utils.getNetWorkType(SolvivoApp.getSelf()) == -1
				&& SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)
				&& fromCache) {
			cacheQuery = (QueryFour<T, T1, T2, T3>) SolvivoApp.getSelf()
					.readObject(hashcodeUrl);
			return cacheQuery;
		}

		// Same as in the three-list variant: when online, a stored copy is served only while it is
		// still valid and fromCache is true.
		if (SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)
				&& !SolvivoApp.getSelf().isCacheDataFailure(hashcodeUrl, cacheTime)
				&& fromCache) {
			cacheQuery = (QueryFour<T, T1, T2, T3>) SolvivoApp.getSelf()
					.readObject(hashcodeUrl);
			return cacheQuery;
		}
		// Only reached when fromCache is false or no usable copy exists; the four lists and the
		// bean are parsed from one response.
		String xmls = handlerRequest(pairs, type);
		if (StringUtils.isNullOrEmpty(xmls)) {
			qr = null;
		} else {
			qr = XmlParserManager.getQueryFour(xmls, firstClass, firstListRoot,
					secondClass, SecondListRoot, thirdClass,
					ThirdListRoot, fourClass, FourListRoot, bean,
					beanRoot);
			if (cacheTime != -1L && qr != null) {
				SolvivoApp.getSelf().saveObject(qr, hashcodeUrl);
			}
		}
		return qr;
	}

	/**
	 * 根据参数获取 缓存key
	 * 
	 * @param pairs
	 * @param type
	 * @return
	 */
	protected static String getHashcodeUrl(Map<String, String> pairs, String type) {
		// Types without a branch here keep this initial value. Every such request then shares
		// one key.
		String hashcodeUrl = "";
		// The empty type, "pg" and "sf2014" build the same base string, so identical pairs under
		// any of these types give one key and share stored data.
		if (StringUtils.isNullOrEmpty(type)) {
			// The key is the decimal String.hashCode of host, page and query string, with "cache"
			// appended; for example, a hash of -42 gives "-42cache".
			hashcodeUrl = (NetConstants.HTTP_URL + "Decorationservice.jsp"
					+ new NetManager().buildUrl(pairs)).hashCode() + "cache";
		}else if("pg".equals(type)){
			hashcodeUrl = (NetConstants.HTTP_URL + "Decorationservice.jsp" + new NetManager().buildUrl(pairs)).hashCode() + "cache";
		}else if("esf".equals(type)){
			hashcodeUrl = (NetConstants.HTTP_URL_ESF + "Decorationservice.jsp" + new NetManager().buildUrl(pairs)).hashCode() + "cache";
		}else if("zf".equals(type)){
			hashcodeUrl = (NetConstants.HTTP_URL_ZF + "Decorationservice.jsp" + new NetManager().buildUrl(pairs)).hashCode() + "cache";
		}else if("sf2014".equals(type)){
			hashcodeUrl = (NetConstants.HTTP_URL  + "Decorationservice.jsp" + new NetManager().buildUrl(pairs)).hashCode() + "cache";
		}else if("sc_tb".equals(type)){
			// sc_tb keys use the literal type in place of a host and page.
			hashcodeUrl = ("sc_tb" + new NetManager().buildUrl(pairs)).hashCode() + "cache";
		}
		UtilsLog.e("cache_0522", "hashcodeUrl==="+hashcodeUrl);
		return hashcodeUrl;
	}

	/**
	 * 获取 缓存对象
	 * 
	 * @param hashcodeUrl
	 * @param cacheFaile
	 * @return
	 * @throws Exception
	 */
	protected static Serializable getCacheObject(String hashcodeUrl, long cacheFaile)
			throws Exception {
		// Returns null when no entry exists or, when online, when the entry has expired; the
		// callers in this class treat null as a miss and go to the network.
		Serializable qr = null;
		// 无网络时只要有缓存就取缓存，否则只取未过期的缓存
		if (Utils.getNetWorkType(SolvivoApp.getSelf()) == -1
				&& SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)) {
			UtilsLog.e("cache", hashcodeUrl);
			qr = SolvivoApp.getSelf().readObject(hashcodeUrl);
		} else if (SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)
				&& !SolvivoApp.getSelf().isCacheDataFailure(hashcodeUrl, cacheFaile)) {
			qr = SolvivoApp.getSelf().readObject(hashcodeUrl);
		}

		return qr;
	}

	/**
	 * 网络访问
	 * 
	 * 
	 * @param pairs
	 * @param type
	 * @return
	 */
	protected static String handlerRequest(Map<String, String> pairs, String type) {
		String xmls = null;
		// A new ChatNetManager is made for each call and closed in finally, whether or not a
		// stream was obtained.
		ChatNetManager manager = new ChatNetManager();
		InputStream ins = null;
		try {
		// The same six types as in getHashcodeUrl are handled, in a different order; any other
		// type leaves ins null, so the method returns null.
		if (StringUtils.isNullOrEmpty(type)) {
			ins = manager.HandlerRequest(pairs);
		}else if("pg".equals(type)){
			ins = manager.PgHandlerRequest(pairs);
		}else if("esf".equals(type)){
			ins = manager.EsfHandlerRequest(pairs);
		}else if("zf".equals(type)){
			ins = manager.ZfHandlerRequest(pairs);
		}else if("sc_tb".equals(type)){
			ins = manager.TbHandlerRequest(pairs);
		}else if("sf2014".equals(type)){
			UtilsLog.e("userphoto", "获取ins === "+ pairs.get("messagename"));
			ins = manager.NewHandlerRequest(pairs);
		}
			if (ins == null) {
				UtilsLog.e("userphoto", "ins null");
				
			} else {
				// The whole stream is read into a string before the finally block closes it, so
				// the result no longer depends on the connection.
				xmls = StringUtils.getStringByStream(ins);
				UtilsLog.i("xmlss", pairs.get("messagename")+ xmls);
				
			}
		} finally {
			manager.close();
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
				}
			}
		}
		return xmls;
	}
	/**
	 * 需要 判断 是否与缓存对比的 key 在此声明
	 * 
	 * @param pairs
	 * @param type
	 * @return
	 */
	protected static long getCacheFaileTime(Map<String, String> pairs, String type) {
		// When pairs has no messagename the key is null, which HashMap looks up as absent, so the
		// method returns -1.
		String key = pairs.get("messagename");
		// 公共取缓存时间
		Map<String, Long> timeMap = new HashMap<String, Long>();
		timeMap.put("SearchPic",1200L);
		timeMap.put("ConditionSearchPic",86400L);
		timeMap.put("getForemanSearchTypeList",86400L);
		timeMap.put("getCaseBuildType",86400L);
		timeMap.put("getDesignSearchType",86400L);
		timeMap.put("getDesignerSearchType",86400L);
		timeMap.put("getUserrole",3600L);
		timeMap.put("getLookRealHouseCity",86400L);
		timeMap.put("DelegateAd",86400L);
		
		//社区，装修人首页
		timeMap.put("bbs_getForumCircle",1200L);
		timeMap.put("get_index_info",1200L);
		timeMap.put("get_master_Info",1200L);
		UtilsLog.e("MESSAGE_NAME", "===="+key);
		UtilsLog.e("MESSAGE_NAME", "===="+String.valueOf(timeMap.get(key)));
		// For example, messagename getUserrole gives 3600 and SearchPic gives 1200; a name not in
		// the table gives -1, so its results are never saved.
		return timeMap.get(key) != null ? timeMap.get(key)
				: -1L;
	}
}
