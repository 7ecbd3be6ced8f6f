package com.telbetra.pinbao.refactor.im;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.pinbao.db.AppDatabase;
import com.telbetra.pinbao.db.FriendEntity;
import com.telbetra.pinbao.db.GroupEntity;
import com.telbetra.pinbao.db.GroupMemberEntity;
import com.telbetra.pinbao.db.TeamEntity;
import com.telbetra.pinbao.db.TeamMemberEntity;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

/**
 * 同步读取本地好友、群、战队资料（阻塞当前线程，Room 不允许在主线程调用）；查不到时返回 null
 */
public class IMDataUtil {

    private IMDataUtil() {
    }

    private static AppDatabase db() {
        return AppDatabase.getInstance(BaseApp.getAppContext());
    }

    public static FriendBean queryFriendBeanByTjid(String friendTjid) {
        try {
            FriendEntity f = db().getFriendDao().findByFriendTjIdAndTjid(friendTjid, CommonUsePojo.getInstance().getTjid()).blockingGet();
            FriendBean bean = new FriendBean();
            bean.setId(f.getId());
            bean.setFriendTjid(f.getFriendTjid());
            bean.setNickname(f.getNickname());
            bean.setHead(f.getHead());
            bean.setRemark(f.getRemark());
            bean.setTjid(f.getTjid());
            return bean;
        } catch (Exception e) {
            LogUtils.e("hhh", "queryFriendBeanByTjid " + e);
            return null;
        }
    }

    /**
     * 群里的某个成员
     */
    public static FriendBean queryFriendBeanByTjid(GroupChatBean group, String tjid) {
        try {
            List<GroupMemberEntity> list = db().getGroupMemberDao().findByGroupIdAndMemberId(group.getId(), tjid).blockingGet();
            if (list.isEmpty()) {
                return null;
            }
            GroupMemberEntity m = list.get(0);
            return toFriendBean(m.getId(), m.getTjid(), m.getNickname(), m.getHead(), m.getRemark());
        } catch (Exception e) {
            LogUtils.e("hhh", "queryFriendBeanByTjid group " + e);
            return null;
        }
    }

    /**
     * 战队里的某个成员
     */
    public static FriendBean queryFriendBeanByTjid(TeamBean team, String tjid) {
        try {
            List<TeamMemberEntity> list = db().getTeamMemberDao().findByTeamIdAndMemberId(team.getId(), tjid).blockingGet();
            if (list.isEmpty()) {
                return null;
            }
            TeamMemberEntity m = list.get(0);
            return toFriendBean(m.getId(), m.getTjid(), m.getNickname(), m.getHead(), m.getRemark());
        } catch (Exception e) {
            LogUtils.e("hhh", "queryFriendBeanByTjid team " + e);
            return null;
        }
    }

    public static GroupChatBean queryGroupChatBeanByGroupId(String groupId) {
        String tjid = CommonUsePojo.getInstance().getTjid();
        try {
            GroupEntity g = db().getGroupDao().findByIdAndTjid(groupId + "_" + tjid, tjid).blockingGet();
            GroupChatBean bean = new GroupChatBean();
            bean.setId(g.getGroupId());
            bean.setName(g.getName());
            bean.setIcon(g.getIcon());
            bean.setLeader(g.getLeader());
            bean.setMembers(g.getMembers() + "");
            bean.setState(g.getState() + "");
            return bean;
        } catch (Exception e) {
            LogUtils.e("hhh", "queryGroupChatBeanByGroupId " + e);
            return null;
        }
    }

    public static TeamBean queryTeamChatBeanByTeamId(String teamId) {
        String tjid = CommonUsePojo.getInstance().getTjid();
        try {
            TeamEntity t = db().getTeamDao().findByIdAndTjid(teamId + "_" + tjid, tjid).blockingGet();
            TeamBean bean = new TeamBean();
            bean.setId(t.getTeamId());
            bean.setName(t.getName());
            bean.setHead(t.getHead());
            bean.setLeader(t.getLeader());
            bean.setMembers(t.getMembers());
            bean.setState(t.getState());
            return bean;
        } catch (Exception e) {
            LogUtils.e("hhh", "queryTeamChatBeanByTeamId " + e);
            return null;
        }
    }

    public static String getMsgHint(MessageBean bean) {
        return IMDbUtil.getInstance().getMsgHint(bean);
    }

    private static FriendBean toFriendBean(String id, String tjid, String nickname, String head, String remark) {
        FriendBean bean = new FriendBean();
        bean.setId(id);
        bean.setFriendTjid(tjid);
        bean.setNickname(nickname);
        bean.setHead(head);
        bean.setRemark(remark);
        return bean;
    }
}
