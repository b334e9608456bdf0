/*
 * Models a nested result. The outer object holds a MeBean, two friend counts and a toBeActivated
 * value kept as Strings, and a FriendsBean with four lists. All four lists share one element type,
 * FirstFriendsBean, which pairs a CInfoBean (id, nickname, image address) with a creation time, a
 * price, a video count and a TaskInfoBean. TaskInfoBean groups four progress records, each holding
 * a needed count, a finished count and a status as ints. No class computes anything, and every
 * class in the tree is Serializable, so the tree can be serialized whole.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its nested classes declare a serialVersionUID, so each one's computed
 * default changes whenever a field in that class is added, removed or renamed.
 */
public class YaoQingBean implements Serializable{

    private MeBean me;
    /**
     * These counts are Strings held apart from the lists in friends, and nothing ties the two
     * together. A bean can say "3" while friends.firstFriends is empty or null, so a screen that
     * shows both must choose which one to trust.
     */
    private String firstFriendsCount;
    private String secondFriendsCount;
    private FriendsBean friends;

    /**
     * Held as text like the counts, so a caller that treats it as a number must parse it and
     * handle null.
     */
    private String toBeActivated;

    public String getToBeActivated() {
        return toBeActivated;
    }

    public void setToBeActivated(String toBeActivated) {
        this.toBeActivated = toBeActivated;
    }

    public MeBean getMe() {
        return me;
    }

    public void setMe(MeBean me) {
        this.me = me;
    }

    public FriendsBean getFriends() {
        return friends;
    }

    public void setFriends(FriendsBean friends) {
        this.friends = friends;
    }

    public String getFirstFriendsCount() {
        return firstFriendsCount;
    }

    public void setFirstFriendsCount(String firstFriendsCount) {
        this.firstFriendsCount = firstFriendsCount;
    }

    public String getSecondFriendsCount() {
        return secondFriendsCount;
    }

    public void setSecondFriendsCount(String secondFriendsCount) {
        this.secondFriendsCount = secondFriendsCount;
    }

    /**
     * Both fields stay text, so any sum or formatting of invite_price is done by the caller. The
     * snake_case name is kept in getInvite_price and setInvite_price, so the bean property name is
     * invite_price too.
     */
    public static class MeBean implements Serializable{

        private String headimgurl;
        private String invite_price;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getInvite_price() {
            return invite_price;
        }

        public void setInvite_price(String invite_price) {
            this.invite_price = invite_price;
        }
    }

    /**
     * Each list is a separate reference set from outside. Nothing removes duplicates or checks
     * that the active and not-active lists are disjoint, so one entry may appear in more than one
     * list. Getters return the stored list itself, so a caller that sorts or clears it changes
     * what every other reader sees.
     */
    public static class FriendsBean implements Serializable{
        private List<FirstFriendsBean> firstFriends;

        private List<FirstFriendsBean> secondFriends;

        private List<FirstFriendsBean> firstFriendsNotActiveFriends;

        private List<FirstFriendsBean> secondFriendsNotActiveFriends;

        public List<FirstFriendsBean> getFirstFriends() {
            return firstFriends;
        }

        public void setFirstFriends(List<FirstFriendsBean> firstFriends) {
            this.firstFriends = firstFriends;
        }

        public List<FirstFriendsBean> getSecondFriends() {
            return secondFriends;
        }

        public void setSecondFriends(List<FirstFriendsBean> secondFriends) {
            this.secondFriends = secondFriends;
        }

        public List<FirstFriendsBean> getFirstFriendsNotActiveFriends() {
            return firstFriendsNotActiveFriends;
        }

        public void setFirstFriendsNotActiveFriends(List<FirstFriendsBean> firstFriendsNotActiveFriends) {
            this.firstFriendsNotActiveFriends = firstFriendsNotActiveFriends;
        }

        public List<FirstFriendsBean> getSecondFriendsNotActiveFriends() {
            return secondFriendsNotActiveFriends;
        }

        public void setSecondFriendsNotActiveFriends(List<FirstFriendsBean> secondFriendsNotActiveFriends) {
            this.secondFriendsNotActiveFriends = secondFriendsNotActiveFriends;
        }
    }

    /**
     * Used for both first- and second-level rows, and for active and not-active ones, so any
     * change to its fields reaches all four lists in FriendsBean at once.
     */
    public static class FirstFriendsBean implements Serializable{

        /**
         * The accessors are named getcInfo and setcInfo with a lowercase c, which keeps the bean
         * property name equal to the field name cInfo; renaming them to getCInfo would make the
         * property CInfo.
         */
        private CInfoBean cInfo;
        private String createdAt;
        private TaskInfoBean taskInfo;

        private String price;

        /**
         * A primitive, so a row that never got a value reads 0, while price and createdAt read
         * null.
         */
        private int videoCount;

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public TaskInfoBean getTaskInfo() {
            return taskInfo;
        }

        public void setTaskInfo(TaskInfoBean taskInfo) {
            this.taskInfo = taskInfo;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public CInfoBean getcInfo() {
            return cInfo;
        }

        public void setcInfo(CInfoBean cInfo) {
            this.cInfo = cInfo;
        }

        /**
         * id is an int and defaults to 0 when unset, which a caller cannot tell apart from a real
         * id of 0.
         */
        public static class CInfoBean implements Serializable{
            private int id;

            private String nickname;
            private String headimgurl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }

        /**
         * Any of the four records may be null if never set, so reading
         * getSignDayCount().getStatus() needs a null check first.
         */
        public static class TaskInfoBean implements Serializable{

            private SignDayCountBean signDayCount;
            private CumulativeGoldBean cumulativeGold;
            private OnlineDurationBean onlineDuration;
            private ActiveVideoCountBean activeVideoCount;

            public SignDayCountBean getSignDayCount() {
                return signDayCount;
            }

            public void setSignDayCount(SignDayCountBean signDayCount) {
                this.signDayCount = signDayCount;
            }

            public CumulativeGoldBean getCumulativeGold() {
                return cumulativeGold;
            }

            public void setCumulativeGold(CumulativeGoldBean cumulativeGold) {
                this.cumulativeGold = cumulativeGold;
            }

            public OnlineDurationBean getOnlineDuration() {
                return onlineDuration;
            }

            public void setOnlineDuration(OnlineDurationBean onlineDuration) {
                this.onlineDuration = onlineDuration;
            }

            public ActiveVideoCountBean getActiveVideoCount() {
                return activeVideoCount;
            }

            public void setActiveVideoCount(ActiveVideoCountBean activeVideoCount) {
                this.activeVideoCount = activeVideoCount;
            }

            /**
             * The four record classes here have identical fields but are separate types: a change
             * to one is not carried to the others, and one cannot be passed where another is
             * expected. No code relates finish_task_count to need_task_count; a caller showing
             * progress such as 2 of 5 divides the two itself and must guard against a need of 0.
             */
            public static class SignDayCountBean implements Serializable{

                private int need_task_count;
                private int finish_task_count;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }
            }

            /**
             * Same three int fields as SignDayCountBean, each reading 0 when never set.
             */
            public static class CumulativeGoldBean implements Serializable{

                private int need_task_count;
                private int finish_task_count;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }
            }

            /**
             * Same shape again; a record missing from the data reads as null here, not as zeros.
             */
            public static class OnlineDurationBean implements Serializable{

                private int need_task_count;
                private int finish_task_count;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }
            }

            /**
             * Last of the four identical records; it has its own copy of each field and accessor.
             */
            public static class ActiveVideoCountBean implements Serializable{

                private int need_task_count;
                private int finish_task_count;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }
            }
        }
    }
}
